package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetDemandList1 : () -> Unit {
    override fun invoke() {}
}
