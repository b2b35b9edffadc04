/*
 * Closes the dialog held by the ShowDialogUtils singleton and shows nothing.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.ShowDialogUtils

internal object VolunteerTrainingSignDismiss : Function0<Unit> {
    override fun invoke() {
        ShowDialogUtils.instance.dismiss()
    }
}
