/*
 * Internal Function0<Unit> singleton; invoking it returns immediately with nothing done.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelInvitationEnd : Function0<Unit> {

    override fun invoke() { }
}
