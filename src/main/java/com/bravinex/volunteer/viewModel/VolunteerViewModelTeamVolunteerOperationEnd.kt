/*
 * Internal singleton used as a no-argument callback that does nothing.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelTeamVolunteerOperationEnd : Function0<Unit> {

    override fun invoke() {  }
}
