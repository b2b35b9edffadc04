/*
 * Singleton no-argument callback, internal to the module, with no state.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetTeamListEnd : Function0<Unit> {

    override fun invoke() {  }
}
