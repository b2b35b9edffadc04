/*
 * Fills a Function0<Unit> parameter; the call does nothing and returns immediately.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetTeamListStart : Function0<Unit> {

    override fun invoke() {  }
}
