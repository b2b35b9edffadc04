/*
 * Toasts the given message first, then dismisses the dialog through ShowDialogUtils.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast

internal object VolunteerTrainingSignToastDismiss : Function1<String, Unit> {
    override fun invoke(it: String) {
        it.toast()
        ShowDialogUtils.instance.dismiss()
    }
}
