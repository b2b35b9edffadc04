/*
 * Singleton function object; passing it by reference always yields the same instance.
 */
package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetTeamDemandListEnd : () -> Unit {
    override fun invoke() {}
}
