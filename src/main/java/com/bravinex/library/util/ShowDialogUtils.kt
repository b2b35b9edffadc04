/*
 * Keeps one shared progress dialog behind a lazily built singleton. show creates a new dialog only
 * when none is showing, dismiss closes the last one, and dialog picks between them by the flag.
 */
package com.bravinex.library.util

import android.app.Dialog
import android.content.Context

class ShowDialogUtils {

    companion object {
        val instance : ShowDialogUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ShowDialogUtils() }
    }

    private var dialog: Dialog? = null

    fun dialog(tag: Boolean, context: Context, title: String = "请求中...") {
        if (tag) show(context, title, false) else dismiss()
    }

    fun show(context: Context, title: String = "请求中...",
             cancelable: Boolean = false) {
        if (dialog?.isShowing != true) {
            dialog = context.showProgressDialog(title, cancelable)
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
