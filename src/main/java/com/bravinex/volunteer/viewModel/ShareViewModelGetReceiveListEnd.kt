/*
 * Satisfies a () -> Unit slot without holding any fields or references.
 */
package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetReceiveListEnd : () -> Unit {
    override fun invoke() {}
}
