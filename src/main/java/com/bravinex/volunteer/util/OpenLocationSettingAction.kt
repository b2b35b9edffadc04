/*
 * Zero-argument callback that calls openSetting on the PermissionUtils singleton, the same call as
 * the camera variant.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.permissionUtil.PermissionUtils

object OpenLocationSettingAction : () -> Unit {
    override fun invoke() {
        PermissionUtils.getInstance().openSetting()
    }
}
