/*
 * Zero-argument callback that dismisses the dialog held by the ShowDialogUtils singleton.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.ShowDialogUtils

object DismissDialogAction : () -> Unit {
    override fun invoke() {
        ShowDialogUtils.instance.dismiss()
    }
}
