/*
 * Reuses one file-level Toast for every message. The first call creates it from the application
 * instance, later calls replace its text, then the duration is set and it is shown.
 */
package com.bravinex.library.util

import android.widget.Toast

import com.bravinex.library.ui.base.ChsApplication

private var toast : Toast? = null

fun toast(msg: Any, isLong: Boolean = false) {
    toast.run {
        if (this == null) toast = Toast.makeText(ChsApplication.instance, msg.toString(), Toast.LENGTH_SHORT)
        else setText(msg.toString())
    }
    toast?.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    toast?.show()
}

@JvmName("toastAny")
fun Any.toast(isLong: Boolean = false) = toast(this, isLong)

fun longToast(msg: Any) {
    toast(msg, true)
}

fun cancelToast() {
    toast?.cancel()
}
