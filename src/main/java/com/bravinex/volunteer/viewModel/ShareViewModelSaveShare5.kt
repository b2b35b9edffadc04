package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelSaveShare5 : () -> Unit {
    override fun invoke() {}
}
