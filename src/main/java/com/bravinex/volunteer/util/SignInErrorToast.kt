/*
 * Error callback that toasts the given message, then dismisses the ShowDialogUtils dialog.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast

object SignInErrorToast : (String) -> Unit {
    override fun invoke(it: String) {
        toast(it)
        ShowDialogUtils.instance.dismiss()
    }
}
