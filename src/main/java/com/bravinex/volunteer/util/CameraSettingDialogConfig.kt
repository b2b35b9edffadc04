/*
 * Configures a dialog builder so that confirm runs OpenCameraSettingAction and cancel runs
 * CameraSettingCancelToast, both shared singleton objects.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.dslBuilder.DialogCallBackBuilder

object CameraSettingDialogConfig : (DialogCallBackBuilder) -> Unit {
    override fun invoke(builder: DialogCallBackBuilder) {
        builder.onConfirmCallBack(OpenCameraSettingAction)
        builder.onCancelCallBack(CameraSettingCancelToast)
    }
}
