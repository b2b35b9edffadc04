/*
 * A no-argument function object whose invoke body is empty, so calling it changes nothing.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerCardStatusStart : () -> Unit {
    override fun invoke() {

    }

}
