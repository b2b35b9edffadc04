package com.bravinex.volunteer.viewModel

/**
 * Calling this has no effect; it only returns Unit.
 */
object ShareViewModelGetTeamDemandList1 : () -> Unit {
    override fun invoke() {}
}
