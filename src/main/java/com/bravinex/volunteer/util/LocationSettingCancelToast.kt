/*
 * Zero-argument callback that shows a fixed toast message when invoked.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.toast

object LocationSettingCancelToast : () -> Unit {
    override fun invoke() {
        toast("您没有开启定位权限！无法进行扫码签到！")
    }
}
