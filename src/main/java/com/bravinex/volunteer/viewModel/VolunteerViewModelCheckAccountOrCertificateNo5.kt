package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelCheckAccountOrCertificateNo5 : Function0<Unit> {

    override fun invoke() {  }
}
