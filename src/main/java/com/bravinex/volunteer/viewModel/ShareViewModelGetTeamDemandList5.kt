package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetTeamDemandList5 : () -> Unit {
    override fun invoke() {}
}
