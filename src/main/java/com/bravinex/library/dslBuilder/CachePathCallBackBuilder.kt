/*
 * Holds optional success and failure lambdas; success gets a String, and each setter replaces any
 * earlier one.
 */
package com.bravinex.library.dslBuilder

class CachePathCallBackBuilder {
    var mSuccess: ((String) -> Unit)? = null
    var mFailure: (() -> Unit)? = null

    fun onSuccess(action: (String) -> Unit) {
        mSuccess = action
    }

    fun onFailure(action: () -> Unit) {
        mFailure = action
    }
}
