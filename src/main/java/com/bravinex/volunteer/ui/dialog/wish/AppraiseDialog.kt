/*
 * Bottom-anchored rating dialog that sends a star score and text to one of two view models, picked
 * by type. Types 1 and 2 use ShareViewModel, and every other value uses WishViewModel. Each branch
 * observes its model's mDialog to show messages and its mSuccess to close and report back. The
 * submit button checks the text first, then calls the matching evaluation method. The listener
 * fires only after mSuccess emits.
 */
package com.bravinex.volunteer.ui.dialog.wish

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.databinding.DialogAppraiseBinding
import com.bravinex.volunteer.viewModel.ShareViewModel
import com.bravinex.volunteer.viewModel.WishViewModel

/**
 * 评价弹窗
 */
class AppraiseDialog(
    private val type: Int = 0, //1、2 走分享/需求评价，其余表示在许愿里评价
    private val contentId: Int = 0,
    private val mListener: ((score: Int, info: String) -> Unit)? = null
) :
    ChsDialogFragment<DialogAppraiseBinding>() {
    /**
     * Lazy, so only the model for the chosen branch is ever created.
     */
    private val shareViewModel by lazy { getFragmentViewModel(ShareViewModel::class.java) }
    private val wishViewModel by lazy { getFragmentViewModel(WishViewModel::class.java) }
    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        when (type) {
            1,
            2 -> {
                shareViewModel.mDialog.observe(this) {
                    // Passes each mDialog value to ShowDialogUtils for display.
                    ShowDialogUtils.instance.dialog(it, requireContext())
                }
                shareViewModel.mSuccess.observe(this) {
                    // Rating and text are read again when success arrives, not taken at submit
                    // time; toInt truncates, so 3.5 stars reports 3.
                    dismiss()
                    mListener?.invoke(
                        mBinding.ratingBar.rating.toInt(),
                        mBinding.edit.getText()
                    )
                }

                mBinding.btn.setOnClickListener {
                    // If checkEdit fails, no request is sent.
                    if (mBinding.edit.checkEdit("请输入评价内容")) {
                        // Type 1 evaluates a share; type 2 falls to else and evaluates a demand.
                        when (type) {
                            1 -> shareViewModel.evaluationShare(
                                contentId,
                                mBinding.ratingBar.rating.toInt(),
                                mBinding.edit.getText()
                            )
                            else -> shareViewModel.evaluationDemand(
                                contentId,
                                mBinding.ratingBar.rating.toInt(),
                                mBinding.edit.getText()
                            )
                        }
                    }
                }
            }
            else -> {
                // Same flow as the share branch, but any type other than 1 or 2, including the
                // default 0, goes to evaluationWish.
                wishViewModel.mDialog.observe(this){
                    ShowDialogUtils.instance.dialog(it, requireContext())
                }
                wishViewModel.mSuccess.observe(this){
                    dismiss()
                    mListener?.invoke(
                        mBinding.ratingBar.rating.toInt(),
                        mBinding.edit.getText()
                    )
                }
                mBinding.btn.setOnClickListener {
                    if (mBinding.edit.checkEdit("请输入评价内容")) {
                        wishViewModel.evaluationWish(
                            contentId,
                            mBinding.ratingBar.rating.toInt(),
                            mBinding.edit.getText()
                        )
                    }
                }
            }
        }
    }


}
