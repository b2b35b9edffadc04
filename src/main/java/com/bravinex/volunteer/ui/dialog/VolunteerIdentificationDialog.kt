/*
 * Shows a dimmed confirmation dialog whose title and card image depend on type: 1 picks the first
 * title and image, and any other value picks the second. Tapping OK runs the optional callback
 * first and then dismisses the dialog.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogIdentificationBinding

/**
 * 志愿者认证
 */
class VolunteerIdentificationDialog(private val type: Int = 1, private val mListener: (() -> Unit)? = null) :
    ChsDialogFragment<DialogIdentificationBinding>() {

    override fun getDialogConfig(): DialogConfig {
        return DialogConfig().setDimAmount(0.7f)
    }

    override fun initCreate() {
        mBinding.let {
            // Any type other than 1 falls to the second title, not only 2, and the image on the
            // next line uses the same test.
            if (type == 1) it.title.text = requireContext().getString(R.string.identification_title_1) else it.title.text =
                requireContext().getString(R.string.identification_title_2)
            it.image.setImageResource(if (type == 1) R.mipmap.card_1 else R.mipmap.card_2)
            it.btnOk.setOnClickListener {
                mListener?.invoke()
                dismiss()
            }
        }
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        // Adds 16dp of horizontal padding to the decor view after the base setup has run, and
        // leaves the top and bottom padding at zero.
        window.decorView.setPadding(dp2px(16f),0, dp2px(16f),0)
    }
}
