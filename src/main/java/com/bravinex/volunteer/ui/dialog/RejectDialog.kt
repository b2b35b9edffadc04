/*
 * Bottom-anchored dialog that collects a rejection reason; the close button dismisses it without
 * reporting anything.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.volunteer.databinding.DialogRejectBinding

class RejectDialog(
    private val mListener: ((reject: String) -> Unit)? = null
) : ChsDialogFragment<DialogRejectBinding>() {


    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        mBinding.btn.setOnClickListener {
            // Only when checkEdit accepts the field is the text passed to the optional callback
            // and the dialog closed; otherwise it stays open.
            if(mBinding.edit.checkEdit("请输入驳回内容")){
                mListener?.invoke(mBinding.edit.getText())
                dismiss()
            }
        }
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }
    }
}
