/*
 * Error callback taking a String that it neither shows nor stores.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCardError : Function1<String, Unit> {
    override fun invoke(it: String) { }
}
