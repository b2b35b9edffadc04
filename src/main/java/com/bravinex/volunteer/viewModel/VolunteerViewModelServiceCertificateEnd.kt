/*
 * No-argument callback, internal to the module, whose invoke body is empty.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelServiceCertificateEnd : Function0<Unit> {

    override fun invoke() {  }
}
