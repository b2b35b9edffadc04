/*
 * Grant callback that stores 2 under "mainLocationPermission", then runs startLocation, then shows
 * a fixed toast, in that order.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.toast

class LocationGrantedAction(private val startLocation: () -> Unit) : () -> Unit {
    override fun invoke() {
        SharedPreferencesTool.instance.setValue("mainLocationPermission", 2)
        startLocation()
        toast("定位已开启，请重新扫码签到！")
    }
}
