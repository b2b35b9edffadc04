/*
 * Module-internal no-argument callback; invoke returns Unit with nothing done.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCardStart : Function0<Unit> {
    override fun invoke() {  }
}
