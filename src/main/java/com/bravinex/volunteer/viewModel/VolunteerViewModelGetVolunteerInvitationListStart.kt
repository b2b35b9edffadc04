/*
 * Module-internal Function0<Unit> singleton whose invoke body holds no statements at all.
 */
package com.bravinex.volunteer.viewModel

internal object VolunteerViewModelGetVolunteerInvitationListStart : Function0<Unit> {
   override fun invoke() { }
}
