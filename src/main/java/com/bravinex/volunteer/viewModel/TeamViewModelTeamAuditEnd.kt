/*
 * Module-internal no-argument callback whose invoke contains no statements at all.
 */
package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelTeamAuditEnd : () -> Unit {
    override fun invoke() {
    }
}
