/*
 * A no-argument function object that does nothing when it is invoked.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerCardStatusEnd : () -> Unit {
    override fun invoke() {
    }
}
