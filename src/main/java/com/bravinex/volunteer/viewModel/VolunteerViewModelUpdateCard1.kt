package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCard1 : Function0<Unit> {
    override fun invoke() {  }
}
