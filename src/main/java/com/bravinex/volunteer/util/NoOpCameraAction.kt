/*
 * Zero-argument callback that does nothing, usable wherever a handler is required.
 */
package com.bravinex.volunteer.util

object NoOpCameraAction : () -> Unit {
    override fun invoke() = Unit
}
