/*
 * Zero-argument callback that defers passing startLocation to the activity's
 * requestLocationPermissionInternal until it is invoked.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity

class LocationPermissionsAction(
    private val activity: AppCompatActivity,
    private val startLocation: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        activity.requestLocationPermissionInternal(startLocation)
    }
}
