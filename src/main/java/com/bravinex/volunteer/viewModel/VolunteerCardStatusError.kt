/*
 * A function object that takes a String and ignores it, so invoking it has no effect.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerCardStatusError : (String) -> Unit {
    override fun invoke(it: String) {

    }
}
