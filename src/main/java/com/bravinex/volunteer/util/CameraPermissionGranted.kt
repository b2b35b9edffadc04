/*
 * Grant callback that first stores "1" under "cameraPermissions", then hands onReady to the
 * context's requestCameraPermissionInternal.
 */
package com.bravinex.volunteer.util

import android.content.Context
import com.bravinex.library.util.SharedPreferencesTool

class CameraPermissionGranted(
    private val context: Context,
    private val onReady: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        SharedPreferencesTool.instance.setValue("cameraPermissions", "1")
        context.requestCameraPermissionInternal(onReady)
    }
}
