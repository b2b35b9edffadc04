package com.bravinex.volunteer.viewModel

/**
 * This invoke body is empty, so calling it changes nothing.
 */
object ShareViewModelGetShareOrderList5 : () -> Unit {
    override fun invoke() {}
}
