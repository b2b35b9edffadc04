/*
 * Stores optional cancel and confirm lambdas; both stay null until their setter runs, and a later
 * call overwrites the earlier one.
 */
package com.bravinex.library.dslBuilder

class DialogCallBackBuilder {
    var mCancelCallBackAction: (() -> Unit)? = null
    var mConfirmCallBackAction: (() -> Unit)? = null
    fun onCancelCallBack(action: () -> Unit) {
        mCancelCallBackAction = action
    }

    fun onConfirmCallBack(action: () -> Unit) {
        mConfirmCallBackAction = action
    }
}
