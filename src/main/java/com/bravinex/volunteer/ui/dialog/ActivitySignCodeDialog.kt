/*
 * Shows a QR code for signing in to the activity given by activityId and lets the user save it as
 * a PNG. The code is generated once when the dialog is created and kept in bitmap. A tap on the
 * title later writes that bitmap to public storage while a loading dialog is shown.
 */
package com.bravinex.volunteer.ui.dialog

import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.getSdCardPublic
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.saveFile
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.DialogActivitySignBinding
import com.bravinex.volunteer.util.UserModule
import kotlinx.coroutines.launch

class ActivitySignCodeDialog(private val activityId: Int = 0) :
    ChsDialogFragment<DialogActivitySignBinding>() {

    /**
     * Touches outside do not dismiss the dialog; btnClose calls dismiss.
     */
    override fun getDialogConfig(): ChsDialogFragment.DialogConfig {
        return super.getDialogConfig()
            .setIsCanceledOnTouchOutside(false)
    }

    private var bitmap: Bitmap? = null

    override fun initCreate() {
        mBinding.btnClose.setOnClickListener { dismiss() }
        // 获取二维码
        val content =
            "https://wx.volunteer.example/volunteer-wx/#/home/signInActivity?id=${activityId}&type=activity"
        // Generated from the activity link at 180 by 180; if it is null, no image is shown and the
        // title tap does nothing.
        bitmap = UserModule.instance.createQRCode(content, 180, 180)
        bitmap?.let {
            mBinding.code.loadImage(requireContext(), it)
        }
        // 下载二维码
        mBinding.title.setOnClickListener {
            bitmap?.let {
                ShowDialogUtils.instance.show(requireContext(), "下载中...")
                // The millisecond timestamp keeps repeated saves from overwriting one file.
                val file = "activity_sign_code_${System.currentTimeMillis()}.png"
                val saveFile =
                    it.saveFile(getSdCardPublic() + "示例APP", file, updatePhoto = true)
                // saveFile has already returned when this runs; the coroutine only shows the
                // toast, treating the string "-1" as failure.
                lifecycleScope.launch {
                    if (saveFile == "-1") {
                        toast("图片保存失败")
                    } else {
                        toast("图片保存成功")
                    }
                }
                ShowDialogUtils.instance.dismiss()
            }
        }
    }


}
