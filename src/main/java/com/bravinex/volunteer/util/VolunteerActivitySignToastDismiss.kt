/*
 * Shows the given message as a toast, then closes the dialog held by the ShowDialogUtils
 * singleton.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast

//提示信息并关闭弹窗
internal object VolunteerActivitySignToastDismiss : Function1<String, Unit> {
    override fun invoke(it: String) {
        it.toast()
        ShowDialogUtils.instance.dismiss()
    }
}
