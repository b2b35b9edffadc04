/*
 * Holds a request outcome as an HttpStatus with optional data and a message. Each factory sets the
 * status: success carries data and an empty message, while error, timeOut and noNetWork carry only
 * a message and null data.
 */
package com.bravinex.library.ui.base.response

import com.bravinex.library.httpData.enums.HttpStatus

data class ChsResponse<T>(
    val status: HttpStatus,
    var data: T? = null,
    val message: String = ""
) {
    companion object {
        fun isSuccess(status: HttpStatus): Boolean {
            return status == HttpStatus.SUCCESS
        }

        fun <T> success(data: T?): ChsResponse<T> {
            return ChsResponse(HttpStatus.SUCCESS, data)
        }

        fun <T> error(msg: String): ChsResponse<T> {
            return ChsResponse(HttpStatus.ERROR, message = msg)
        }

        fun <T> timeOut(msg: String): ChsResponse<T> {
            return ChsResponse(HttpStatus.TIMEOUT, message = msg)
        }

        fun <T> noNetWork(msg: String): ChsResponse<T> {
            return ChsResponse(HttpStatus.NO_NETWORK, message = msg)
        }
    }
}
