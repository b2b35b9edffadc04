/*
 * Denied-permission callback that ignores the list and calls the activity's
 * showLocationSettingDialog extension.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity

class LocationPermissionDeniedSettings(private val activity: AppCompatActivity) :
    (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        activity.showLocationSettingDialog()
    }
}
