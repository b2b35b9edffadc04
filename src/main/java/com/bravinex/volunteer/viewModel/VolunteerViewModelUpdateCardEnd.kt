/*
 * Internal Function0<Unit> object; invoking it has no effect at all.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCardEnd : Function0<Unit> {
    override fun invoke() { }
}
