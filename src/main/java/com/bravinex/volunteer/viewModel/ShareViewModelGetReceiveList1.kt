package com.bravinex.volunteer.viewModel

/**
 * Calling this has no effect; it only returns Unit.
 */
object ShareViewModelGetReceiveList1 : () -> Unit {
    override fun invoke() {}
}
