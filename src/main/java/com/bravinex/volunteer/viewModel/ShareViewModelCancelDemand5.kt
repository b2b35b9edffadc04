package com.bravinex.volunteer.viewModel

/**
 * Calling this has no effect; it only returns Unit.
 */
object ShareViewModelCancelDemand5 : () -> Unit {
    override fun invoke() {}
}
