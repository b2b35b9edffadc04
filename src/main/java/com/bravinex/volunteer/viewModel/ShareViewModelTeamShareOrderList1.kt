package com.bravinex.volunteer.viewModel

/**
 * Calling this has no effect; it only returns Unit.
 */
object ShareViewModelTeamShareOrderList1 : () -> Unit {
    override fun invoke() {}
}
