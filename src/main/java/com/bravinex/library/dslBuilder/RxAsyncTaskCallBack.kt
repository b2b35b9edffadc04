/*
 * Gathers five optional lambdas for a task: start, a work lambda that returns a T, a UI lambda
 * that consumes a T, completion, and an error lambda that takes a String.
 */
package com.bravinex.library.dslBuilder

/**
 * @description RxTask
 *
 */
class RxAsyncTaskCallBack<T> {
    var mOnStartListener: (() -> Unit)? = null
    /**
     * This is the only lambda here that returns a value, and its T matches the parameter of
     * mOnUiListener.
     */
    var mOnThreadListener: (() -> T)? = null
    var mOnUiListener: ((T) -> Unit)? = null
    var mOnCompletedListener: (() -> Unit)? = null
    var mOnErrorListener: ((String) -> Unit)? = null

    fun onStart(listener: () -> Unit) {
        mOnStartListener = listener
    }

    fun onThread(listener: () -> T) {
        mOnThreadListener = listener
    }

    fun onUi(listener: (T) -> Unit) {
        mOnUiListener = listener
    }

    fun onCompleted(listener: () -> Unit) {
        mOnCompletedListener = listener
    }

    fun onError(listener: (String) -> Unit) {
        mOnErrorListener = listener
    }
}
