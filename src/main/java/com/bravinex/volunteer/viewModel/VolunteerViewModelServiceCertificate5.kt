package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelServiceCertificate5 : Function0<Unit> {

    override fun invoke() {  }
}
