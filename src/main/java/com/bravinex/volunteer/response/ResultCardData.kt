/*
 * Wraps a response that reports its status as a code plus a message, adapted to BaseResult.
 */
package com.bravinex.volunteer.response

import com.bravinex.library.ui.base.result.BaseResult

data class ResultCardData<T>(
    var code: Int,
    var message: String = "",
    var data: T
) : BaseResult<T> {
    override fun code(): Int {
        return code
    }

    override fun message(): String {
        return message
    }

    /**
     * Success needs both checks, so code 0 with message "OK" still fails.
     */
    override fun isSuccess(): Boolean {
        return code == 0 && message == "Success"
    }

    override fun isTimeOut(): Boolean {
        return code == 10000
    }

    override fun data(): T {
        return data
    }
}
