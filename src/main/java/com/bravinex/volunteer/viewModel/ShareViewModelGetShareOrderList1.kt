package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetShareOrderList1 : () -> Unit {
    override fun invoke() {}
}
