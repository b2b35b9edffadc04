package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetVolunteerInvitationList1 : Function0<Unit> {
   override fun invoke() { }
}
