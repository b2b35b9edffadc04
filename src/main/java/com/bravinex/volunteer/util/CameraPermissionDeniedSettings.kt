/*
 * Denied-permission callback that ignores the list and calls the context's
 * showCameraSettingDialog.
 */
package com.bravinex.volunteer.util

import android.content.Context

class CameraPermissionDeniedSettings(private val context: Context) : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        context.showCameraSettingDialog()
    }
}
