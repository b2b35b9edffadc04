/*
 * Generic holder with a success lambda that takes a T and a failure lambda that takes a String.
 */
package com.bravinex.library.dslBuilder

class HttpCallBackBuilder<T> {
    var mSuccess: ((T) -> Unit)? = null
    var mFailure: ((String) -> Unit)? = null

    fun success(action: (T) -> Unit) {
        mSuccess = action
    }

    fun failure(action: (String) -> Unit) {
        mFailure = action
    }
}
