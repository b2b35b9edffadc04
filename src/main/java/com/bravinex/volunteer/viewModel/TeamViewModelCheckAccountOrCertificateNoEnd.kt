/*
 * Module-internal () -> Unit singleton; calling it returns Unit and touches nothing.
 */
package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelCheckAccountOrCertificateNoEnd : () -> Unit {
    override fun invoke() {
    }
}
