package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetTeamList5 : Function0<Unit> {

    override fun invoke() {  }
}
