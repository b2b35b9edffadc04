/*
 * No-argument callback object; its invoke takes nothing and returns Unit straight away.
 */
package com.bravinex.volunteer.viewModel

/**
 * Calling this has no effect; it only returns Unit.
 */
object ShareViewModelGetShareListEnd : () -> Unit {
    override fun invoke() {}
}
