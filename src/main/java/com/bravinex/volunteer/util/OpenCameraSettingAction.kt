/*
 * Zero-argument callback that calls openSetting on the PermissionUtils singleton.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.permissionUtil.PermissionUtils

object OpenCameraSettingAction : () -> Unit {
    override fun invoke() {
        PermissionUtils.getInstance().openSetting()
    }
}
