package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelTeamVolunteerOperation5 : Function0<Unit> {

    override fun invoke() {  }
}
