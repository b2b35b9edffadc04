/*
 * Error callback that sets model.mDialog to false when dialog is true; the error message is
 * ignored.
 */
package com.bravinex.volunteer.viewModel

internal class VolunteerViewModelVolunteerInfoError(
    private val dialog: Boolean,
    private val model: VolunteerViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (dialog) model.mDialog.value = false
    }
}
