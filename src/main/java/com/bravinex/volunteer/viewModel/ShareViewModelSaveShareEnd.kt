/*
 * Singleton that satisfies a () -> Unit parameter while holding no fields.
 */
package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelSaveShareEnd : () -> Unit {
    override fun invoke() {}
}
