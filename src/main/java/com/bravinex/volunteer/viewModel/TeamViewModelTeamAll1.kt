package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelTeamAll1 : () -> Unit {
    override fun invoke() {
    }
}
