package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelTeamAudit5 : () -> Unit {
    override fun invoke() {
    }
}
