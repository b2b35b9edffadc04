package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCard5 : Function0<Unit> {
    override fun invoke() { }
}
