/*
 * An object rather than a lambda, so every reference is the same instance.
 */
package com.bravinex.volunteer.viewModel

/**
 * This invoke body is empty, so calling it changes nothing.
 */
object ShareViewModelEvaluationDemandEnd : () -> Unit {
    override fun invoke() {}
}
