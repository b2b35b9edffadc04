/*
 * Zero-argument callback that does nothing, usable wherever a handler is required.
 */
package com.bravinex.volunteer.util

object NoOpLocationAction : () -> Unit {
    override fun invoke() = Unit
}
