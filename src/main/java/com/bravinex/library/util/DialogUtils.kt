/*
 * Extension functions on Context that build and immediately show three kinds of dialog: a progress
 * dialog, a confirm/cancel alert and a list chooser. Only the progress dialog is returned, so the
 * caller keeps it to dismiss later. On each button click, the confirm dialog replays the caller's
 * DSL lambda on a fresh DialogCallBackBuilder, then runs the confirm or cancel action that the
 * lambda set.
 */
package com.bravinex.library.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bravinex.library.R
import com.bravinex.library.dslBuilder.DialogCallBackBuilder

//创建一个加载的dialog
@SuppressLint("InflateParams")
fun Context.showProgressDialog(title: String? = null, cancelable: Boolean = true): Dialog {//设置是否能够取消
    // The dialog is created outside the try, so it is still returned if inflating or showing
    // throws; the caller then gets a dialog that was never shown.
    val mProgressDialog = Dialog(this, R.style.progressDialog)
    try {
        val view = LayoutInflater.from(this).inflate(R.layout.view_dialog_progress, null)
        // A null or blank title leaves the layout's own loading text in place.
        if (!title.isNullOrBlank()) {
            view.findViewById<TextView>(R.id.loading_title)!!.text = title
        }
        mProgressDialog.setContentView(view)
        mProgressDialog.setCancelable(cancelable)
        // Sizes the window to wrap the inflated view after it is set as content.
        mProgressDialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mProgressDialog.show()
    } catch (e: Exception) {
        "dialog:$e".logCatE()
    }
    return mProgressDialog
}

/**
 * 双选提示框
 * @param message String   提示消息
 * @param ok String        确认键文字
 * @param no String?       取消键文字，为空时不显示取消键
 * @param mListener (DialogCallBackBuilder.() -> Unit)? 点击事件
 */
fun Context.showConfirmDialogs(title: String = "提示", message: String, ok: String = "确认", no: String? = "取消", mListener: (DialogCallBackBuilder.() -> Unit)? = null, cancelable: Boolean = false) {
    // The receiver is cast to Activity; nothing is shown while that activity is finishing.
    if ((this as Activity).isFinishing) return
    AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        setCancelable(cancelable)
        setPositiveButton(ok) { dialog, _ ->
            mListener?.run {
                // A new builder is made per click: the lambda runs again to register its actions,
                // then only the confirm action is invoked; if the lambda set none, the click just
                // dismisses.
                DialogCallBackBuilder().apply {
                    this@run.invoke(this)
                    this.mConfirmCallBackAction?.invoke()
                }
            }
            dialog.dismiss()
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves the dialog with
        // only the positive button.
        if (!TextUtils.isEmpty(no)) {
            setNegativeButton(no) { dialog, _ ->
                mListener?.run {
                    DialogCallBackBuilder().apply {
                        this@run.invoke(this)
                        this.mCancelCallBackAction?.invoke()
                    }
                }
                dialog.dismiss()
            }
        }
        create()
        show()
    }
}

/**
 * 列表选择框
 *
 * @param title String              标题
 * @param list Array<String>        选择的东西
 * @param mListener Function1<[@kotlin.ParameterName] Int, Unit>?        点击事件
 */
fun Context.showListDialog(title: String = "请选择", list: Array<String>, mListener: ((Int) -> Unit)? = null, cancelable: Boolean = false) {
    AlertDialog.Builder(this).apply {
        setCancelable(cancelable)
        setTitle(title)
        // which is the zero-based index into list, e.g. tapping the second entry passes 1.
        setItems(list) { _, which ->
            mListener?.invoke(which)
        }
        show()
    }
}
