package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCard4 : Function1<String, Unit> {
    override fun invoke(it: String) { }
}
