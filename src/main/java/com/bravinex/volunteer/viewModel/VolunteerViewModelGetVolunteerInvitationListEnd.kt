/*
 * Internal callback object; its single invoke returns Unit and holds nothing.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetVolunteerInvitationListEnd : Function0<Unit> {
    override fun invoke() { }
}
