package com.bravinex.volunteer.viewModel

internal object TeamViewModelTeamVolunteerList7 : (String) -> Unit {
    /**
     * The String argument is accepted but never read, including empty strings.
     */
    override fun invoke(it: String) {
    }
}
