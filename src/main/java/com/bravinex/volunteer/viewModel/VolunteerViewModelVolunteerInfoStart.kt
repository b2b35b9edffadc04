/*
 * Start callback that sets model.mDialog to true when dialog is true; the End, Error and Success
 * callbacks set it back to false.
 */
package com.bravinex.volunteer.viewModel

internal class VolunteerViewModelVolunteerInfoStart(
    private val dialog: Boolean,
    private val model: VolunteerViewModel,
) : Function0<Unit> {
    override fun invoke() {
        if (dialog) model.mDialog.value = true
    }
}
