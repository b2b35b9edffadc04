package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelServiceTimeList5 : Function0<Unit> {

    override fun invoke() {

    }
}
