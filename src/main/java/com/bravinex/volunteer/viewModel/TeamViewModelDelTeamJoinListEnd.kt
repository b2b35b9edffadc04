/*
 * Internal callback object; every reference in the module shares one instance.
 */
package com.bravinex.volunteer.viewModel

/**
 * Stateless singleton shared by all callers; invoking it changes no state.
 */
internal object TeamViewModelDelTeamJoinListEnd : () -> Unit {
    override fun invoke() {
    }
}
