/*
 * Success callback accepting a nullable String; null and non-null are ignored alike.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelUpdateCardSuccess : Function1<String?, Unit> {
    override fun invoke(it: String?) { }
}
