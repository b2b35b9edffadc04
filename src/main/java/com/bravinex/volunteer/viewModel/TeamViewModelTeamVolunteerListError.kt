/*
 * Error callback slot of type (String) -> Unit; nothing is shown or logged.
 */
package com.bravinex.volunteer.viewModel

internal object TeamViewModelTeamVolunteerListError : (String) -> Unit {
    /**
     * The String argument is accepted but never read, including empty strings.
     */
    override fun invoke(it: String) {
    }
}
