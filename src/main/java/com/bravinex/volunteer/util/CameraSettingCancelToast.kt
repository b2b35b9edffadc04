/*
 * Zero-argument callback that shows a fixed toast message when invoked.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.toast

object CameraSettingCancelToast : () -> Unit {
    override fun invoke() {
        toast("您没有开启相机权限！无法进行拍照扫码！")
    }
}
