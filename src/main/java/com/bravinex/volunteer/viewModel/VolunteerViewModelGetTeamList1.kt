package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetTeamList1 : Function0<Unit> {

    override fun invoke() {  }
}
