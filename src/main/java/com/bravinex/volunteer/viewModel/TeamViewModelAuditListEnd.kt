/*
 * Module-internal singleton fitting a () -> Unit parameter, with no fields.
 */
package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelAuditListEnd : () -> Unit {
    override fun invoke() {
    }
}
