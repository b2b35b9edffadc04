/*
 * Internal () -> Unit singleton; its invoke simply returns with nothing done.
 */
package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelTeamJoinAuditListEnd : () -> Unit {
    override fun invoke() {
    }
}
