package com.bravinex.volunteer.viewModel

/**
 * This invoke body is empty, so calling it changes nothing.
 */
object ShareViewModelGetDemandList5 : () -> Unit {
    override fun invoke() {}
}
