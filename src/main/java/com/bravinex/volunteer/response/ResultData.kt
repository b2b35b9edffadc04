/*
 * Wraps a response that reports its status as errorCode and errorMessage, adapted to BaseResult.
 */
package com.bravinex.volunteer.response

import com.bravinex.library.ui.base.result.BaseResult

data class ResultData<T>(
    var errorCode: Int,
    var errorMessage: String = "",
    var data: T
) : BaseResult<T> {
    override fun code(): Int {
        return errorCode
    }

    override fun message(): String {
        return errorMessage
    }

    /**
     * Success and timeout depend on errorCode alone; errorMessage is only passed through.
     */
    override fun isSuccess(): Boolean {
        return errorCode == 0
    }

    override fun isTimeOut(): Boolean {
        return errorCode == 100000
    }

    override fun data(): T {
        return data
    }
}
