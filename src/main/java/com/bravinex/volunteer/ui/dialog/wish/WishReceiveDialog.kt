/*
 * Shows a dimmed dialog two-thirds of the screen tall; tapping btnPass runs the optional callback,
 * then dismisses.
 */
package com.bravinex.volunteer.ui.dialog.wish

import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.databinding.DialogWishReceiveBinding

/**
 * 许愿接收弹窗
 */
class WishReceiveDialog(private val mListener: (() -> Unit)? = null) :
    ChsDialogFragment<DialogWishReceiveBinding>() {
    override fun getDialogConfig(): DialogConfig {
        return DialogConfig()
            .setDimAmount(0.7f)
            .setHeight(getScreenHeight() * 2 / 3)
            .setPaddingLeft(16f.dp2px())
            .setPaddingRight(16f.dp2px())
    }

    override fun initCreate() {


        mBinding.btnPass.setOnClickListener {
            mListener?.invoke()
            dismiss()
        }

    }


}
