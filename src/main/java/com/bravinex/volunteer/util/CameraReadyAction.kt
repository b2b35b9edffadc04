/*
 * Zero-argument callback that hands onReady to the context's runAfterCameraReady extension when
 * invoked.
 */
package com.bravinex.volunteer.util

import android.content.Context

class CameraReadyAction(
    private val context: Context,
    private val onReady: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        context.runAfterCameraReady(onReady)
    }
}
