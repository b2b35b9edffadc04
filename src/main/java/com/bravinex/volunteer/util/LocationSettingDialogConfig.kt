/*
 * Configures a dialog builder so that confirm runs OpenLocationSettingAction and cancel runs
 * LocationSettingCancelToast, both shared singleton objects.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.dslBuilder.DialogCallBackBuilder

object LocationSettingDialogConfig : (DialogCallBackBuilder) -> Unit {
    override fun invoke(builder: DialogCallBackBuilder) {
        builder.onConfirmCallBack(OpenLocationSettingAction)
        builder.onCancelCallBack(LocationSettingCancelToast)
    }
}
