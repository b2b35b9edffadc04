/*
 * Denied-permission callback that ignores the list and shows a fixed toast message.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.toast

object LocationPermissionDeniedToast : (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        toast("您没有开启定位权限！无法进行扫码签到！")
    }
}
