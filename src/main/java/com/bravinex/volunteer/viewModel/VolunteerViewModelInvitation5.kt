package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelInvitation5 : Function0<Unit> {

    override fun invoke() { }
}
