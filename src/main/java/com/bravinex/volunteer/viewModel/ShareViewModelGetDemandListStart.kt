/*
 * Singleton callback object; the empty invoke returns Unit to whoever calls it.
 */
package com.bravinex.volunteer.viewModel

/**
 * Invoking this performs no work and always returns Unit.
 */
object ShareViewModelGetDemandListStart : () -> Unit {
    override fun invoke() {}
}
