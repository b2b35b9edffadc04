/*
 * Wraps suspend network calls that return a BaseResult so that every outcome comes back as a
 * ChsResponse, with a status, data and message, instead of an exception. executeHttp passes the
 * unwrapped data through as it is. executePageHttp also builds a PageData whose refresh and
 * loadMore flags come from the requested page number and the page metadata. Both methods run the
 * call inside runCatching and map an unsuccessful result to an error that carries the server
 * message. Any thrown exception is logged and handed to httpThrowableToResponse.
 */
package com.bravinex.library.ui.base.repository

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.util.httpThrowableToResponse
import com.bravinex.library.util.logCatE

abstract class ChsBaseRepository {


    suspend fun <T> executeHttp(call: suspend () -> BaseResult<T>): ChsResponse<T> {
        return try {
            val result = runCatching { call.invoke() }
            if (result.isSuccess) {
                val baseResult = result.getOrThrow()
                // A call that returns normally can still report failure through isSuccess; in that
                // case only its message is kept, and the response data stays null.
                if (baseResult.isSuccess()) {
                    ChsResponse.success(baseResult.data())
                } else {
                    ChsResponse.error(baseResult.message())
                }
            } else {
                val e = result.exceptionOrNull()
                if (e != null) {
                    "ChsBaseRepository onFailure: $e".logCatE()
                    e.httpThrowableToResponse()
                } else {
                    ChsResponse.error("接口请求失败")
                }
            }
        } catch (e: Exception) {
            "ChsBaseRepository Exception: $e".logCatE()
            e.httpThrowableToResponse()
        }
    }

    /**
     * pageNo is the page the caller asked for; this method only compares it with totalPage and
     * never sends it itself.
     */
    suspend fun <T> executePageHttp(
        pageNo: Int,
        call: suspend () -> BaseResult<out BasePageResult<T>>
    ): ChsResponse<PageData<T>> {
        return try {
            val result = runCatching { call.invoke() }
            if (result.isSuccess) {
                val baseResult = result.getOrThrow()
                if (baseResult.isSuccess()) {
                    val data = baseResult.data()
                    // Requested page is past the last page: treat as a refresh with nothing more to load
                    if (data.totalPage() < pageNo) {
                        ChsResponse.success(PageData(data.list(), refresh = true, loadMore = false, data.count()))
                    } else {
                        // refresh uses the server's pageNo, but loadMore uses the requested one.
                        // Example: with a request for page 2 and totalPage 5, refresh is false and
                        // loadMore is true. With a request for page 5, loadMore becomes false
                        // because 5 > 5 fails.
                        ChsResponse.success(PageData(data.list(), refresh = data.pageNo() == 1, loadMore = data.totalPage() > pageNo, data.count()))
                    }
                } else {
                    ChsResponse.error(baseResult.message())
                }
            } else {
                val e = result.exceptionOrNull()
                if (e != null) {
                    "ChsBaseRepository onFailure: $e".logCatE()
                    e.httpThrowableToResponse()
                } else {
                    ChsResponse.error("接口请求失败")
                }
            }
        } catch (e: Exception) {
            "ChsBaseRepository Exception: $e".logCatE()
            e.httpThrowableToResponse()
        }

    }
}
