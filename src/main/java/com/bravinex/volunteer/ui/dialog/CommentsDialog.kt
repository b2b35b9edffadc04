/*
 * Shows a bottom-anchored dialog where the user writes a check-in comment for one activity,
 * attaches images and submits both. On creation it fills the author fields (avatar, id, name,
 * type) from whichever profile the signed-in account holds. The send button builds a
 * SaveClockInfoBean and passes it with the picked images to ClockInViewModel. The view model's
 * success signal hands that same bean and image list to the caller's callback and closes the
 * dialog. Its dialog signal is shown through ShowDialogUtils.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.getScreenWidth
import com.bravinex.library.util.showOrHideSoftKeyboard
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.DialogCommentsBinding
import com.bravinex.volunteer.response.business.clock.SaveClockInfoBean
import com.bravinex.volunteer.response.db.UserBean
import com.bravinex.volunteer.ui.view.UploadImageView
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.upLoadImage
import com.bravinex.volunteer.viewModel.ClockInViewModel
import com.luck.picture.lib.entity.LocalMedia

class CommentsDialog(
    private val activityId: Int = 0,
    private val activityTitle: String = "",
    private val callback: (SaveClockInfoBean, MutableList<LocalMedia>) -> Unit = { _, _ -> }
) : ChsDialogFragment<DialogCommentsBinding>() {

    // Created on first use, which happens in initCreate when the observers are registered.
    private val clockInViewModel by lazy { getFragmentViewModel(ClockInViewModel::class.java) }
    // Assigned only in the send button handler, before saveClockInfo runs, so the success observer
    // gets the bean from the latest submission.
    private lateinit var saveClockInfoBean: SaveClockInfoBean
    // Replaced by each picker result, then sent on save and passed to the callback.
    var selectImageList: MutableList<LocalMedia> = mutableListOf()
    private var headUrl: String = ""
    private var userId: Int = 0
    private var userName: String = ""
    private var userType: Int = 0
    // A dim amount of 0 leaves the screen behind the dialog undimmed.
    override fun getDialogConfig(): DialogConfig =
        DialogConfig().setDimAmount(0f)


    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        // The callback passed here closes the dialog.
        mBinding.editText.setEditTextCallbacks {
            dismiss()
        }
        mBinding.editText.requestFocus()
        // Adjust-resize lets the window shrink above the soft keyboard, so the bottom-anchored
        // input stays visible.
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val userBean: UserBean? = UserModule.instance.userBean
        // Account type 1 (volunteer) is saved as type 2, account type 2 (team) as type 1
        userBean?.let {
            when (it.userType) {
                1 -> {
                    UserModule.instance.volunteerInfoBean?.apply {
                        this@CommentsDialog.headUrl = this.headUrl.toNetUrl()
                        this@CommentsDialog.userId = this.volunteerId
                        this@CommentsDialog.userName = this.name
                        this@CommentsDialog.userType = 2
                    }
                }
                2 -> {
                    UserModule.instance.teamInfoBean?.apply {
                        this@CommentsDialog.headUrl = this.headUrl.toNetUrl()
                        this@CommentsDialog.userId = this.teamId
                        this@CommentsDialog.userName = this.name
                        this@CommentsDialog.userType = 1
                    }
                }
            }
        }
        clockInViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        clockInViewModel.mSuccess.observe(this) {
            callback(saveClockInfoBean, selectImageList)
            dismiss()
        }
        mBinding.btn.setOnClickListener {
            // Blank text, including whitespace only, shows a toast and sends nothing.
            if (mBinding.editText.text.isBlank()) {
                toast("请输入打卡内容...")
                return@setOnClickListener
            }
            saveClockInfoBean = SaveClockInfoBean(
                activityId,
                activityTitle,
                mBinding.editText.text.toString(),
                headUrl,
                UserModule.regionId,
                userId,
                userName,
                userType
            )
            clockInViewModel.saveClockInfo(saveClockInfoBean, selectImageList)
        }
        mBinding.upImage.setOnClickListener {
            context?.let { con ->
                con.upLoadImage(1, 3, selectImageList) {
                    // The layout is cleared before the thumbnails are rebuilt from the full
                    // returned list, so repeated picks do not pile up duplicates.
                    mBinding.imageLayout.removeAllViews()
                    if (mBinding.imageLayout.visibility != View.VISIBLE) {
                        mBinding.imageLayout.visibility = View.VISIBLE
                    }
                    selectImageList = it
                    it.forEach { map ->
                        UploadImageView(requireContext()).apply {
                            layoutParams =
                                FrameLayout.LayoutParams(weight, weight)
                            mBinding.imageLayout.addView(this)
                            loadImage(map.realPath, 8f)
                        }
                    }
                    // Gives focus back to the input after the picker closes and calls the
                    // activity's keyboard helper.
                    mBinding.editText.requestFocus()
                    requireActivity().showOrHideSoftKeyboard()
                }
            }
        }
    }

    // Edge length of each thumbnail: a third of the screen width less 195dp
    private val weight: Int by lazy {
        (getScreenWidth() - 195f.dp2px()) / 3
    }

}
