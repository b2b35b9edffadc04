/*
 * Internal Function0<Unit> object; invoke has an empty body and returns Unit.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelCheckAccountOrCertificateNoEnd : Function0<Unit> {

    override fun invoke() {  }
}
