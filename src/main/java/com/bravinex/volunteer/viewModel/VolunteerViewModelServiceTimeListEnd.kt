/*
 * Module-internal Function0<Unit> object; it returns Unit and keeps no fields.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelServiceTimeListEnd : Function0<Unit> {

    override fun invoke() {

    }
}
