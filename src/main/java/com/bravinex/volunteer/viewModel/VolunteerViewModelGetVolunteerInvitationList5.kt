package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetVolunteerInvitationList5 : Function0<Unit> {
    override fun invoke() { }
}
