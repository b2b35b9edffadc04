/*
 * Second step of a password reset: it lets the user request a verification code by phone or by
 * email, checks the entered code and then opens the next step. The extras loginType, userId, phone
 * and email decide which inputs are shown and which arguments go to ToolViewModel. The Next button
 * starts the check, and a separate observer on success does the navigation. The two share
 * verificationCodeType, which must be set before the check so that the observer knows which
 * field's code to pass on.
 */
package com.bravinex.volunteer.ui.fragment.forgotPassword

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentForgotPassword2Binding
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * 忘记密码 step2
 */

class ForgotPasswordFragment2 :
    ChsVMBaseFragment<ToolViewModel, FragmentForgotPassword2Binding>() {

    private val volunteerViewModel by lazy { getFragmentViewModel(VolunteerViewModel::class.java) }
    private val teamViewModel by lazy { getFragmentViewModel(TeamViewModel::class.java) }

    //登录身份 1志愿者、2团队
    private val loginType by Extras("loginType", 1)
    /**
     * Defaults to 0 when the extra is missing. It is passed unchanged to every send and check call
     * and on to step 3.
     */
    private val userId by Extras("userId", 0)

    private val phone by Extras("phone", "")
    private val email by Extras("email", "")

    //验证码类型 0手机 1邮箱
    private var verificationCodeType = 0
    override fun initCreate() {
        //１．手机号和邮箱，只有一个，禁用另外一个
        //２．通过手机接受验证码，通过邮箱接受验证码
        if (phone.isBlank()) {
            // A blank phone hides all four phone views, leaving only the email path. The email
            // block below does the same, so if both are blank neither code input is shown.
            mBinding.verificationPhoneCode.visibility = View.GONE
            mBinding.title1.visibility = View.GONE
            mBinding.text1.visibility = View.GONE
            mBinding.phone.visibility = View.GONE
        } else {
            mBinding.phone.text = phone
        }
        if (email.isBlank()) {
            mBinding.verificationEmailCode.visibility = View.GONE
            mBinding.title2.visibility = View.GONE
            mBinding.text2.visibility = View.GONE
            mBinding.email.visibility = View.GONE
        } else {
            mBinding.email.text = email
        }
        // Each dialog value emitted by the view model is shown with this fragment's context.
        mViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it,requireContext())
        }
        // The second argument 0 picks the phone channel. The third and fourth go together as (0,
        // 3) for loginType 1 and (1, 4) for loginType 2. Any other loginType sends nothing.
        mBinding.verificationPhoneCode.codeListener {
            if (loginType == 1) {
                mViewModel.sendVerificationCode(
                    userId, 0, 0, 3
                )
            } else if (loginType == 2) {
                mViewModel.sendVerificationCode(
                    userId, 0, 1, 4
                )
            }
        }
        // Same as the phone listener but with channel argument 1, so loginType 2 sends (userId, 1,
        // 1, 4).
        mBinding.verificationEmailCode.codeListener {
            if (loginType == 1) {
                mViewModel.sendVerificationCode(
                    userId, 1, 0, 3
                )
            } else if (loginType == 2) {
                mViewModel.sendVerificationCode(
                    userId, 1, 1, 4
                )
            }
        }

        // The phone code takes precedence: if both fields are filled, only the phone code is
        // checked. For example, loginType 2 with phone code "123456" calls check(userId, 0, 1, 4,
        // "123456") and sets verificationCodeType to 0.
        mBinding.btnNext.setOnClickListener {
            if (loginType == 1) {
                if (mBinding.verificationPhoneCode.text().isNotBlank()) {//志愿者
                    verificationCodeType = 0
                    mViewModel.sendVerificationCodeCheck(userId, 0, 0, 3,mBinding.verificationPhoneCode.text())
                } else if (mBinding.verificationEmailCode.text().isNotBlank()) {
                    verificationCodeType = 1
                    mViewModel.sendVerificationCodeCheck(userId, 1, 0, 3,mBinding.verificationEmailCode.text())
                } else {
                    toast("请输入验证码")
                }
            } else if (loginType == 2) {//团队
                if (mBinding.verificationPhoneCode.text().isNotBlank()) {
                    verificationCodeType = 0
                    mViewModel.sendVerificationCodeCheck(userId, 0, 1, 4,mBinding.verificationPhoneCode.text())
                } else if (mBinding.verificationEmailCode.text().isNotBlank()) {
                    verificationCodeType = 1
                    mViewModel.sendVerificationCodeCheck(userId, 1, 1, 4,mBinding.verificationEmailCode.text())
                } else {
                    toast("请输入验证码")
                }
            }
        }
        // The success observer is registered only for loginType 1 or 2, so for any other value a
        // success never navigates.
        if (loginType == 1) {
            mViewModel.success.observe(this) {
                val bundle = Bundle().apply {
                    putInt("verificationCodeType", verificationCodeType)
                    putInt("loginType", loginType)
                    putInt("userId", userId)
                    putString(
                        "verificationCode",
                        if (verificationCodeType == 0) {
                            // The code is read from the field when success arrives, not when Next
                            // was pressed, so an edit made during the check is what step 3
                            // receives.
                            mBinding.verificationPhoneCode.text()
                        } else {
                            mBinding.verificationEmailCode.text()
                        }
                    )
                }
                // The nav controller is found from btnNext's view, and the bundle hands step 3 the
                // channel, identity, userId and the checked code.
                Navigation.findNavController(mBinding.btnNext).navigate(R.id.forgotPasswordFragment3, bundle)
            }
        } else if (loginType == 2) {
            mViewModel.success.observe(this) {
                val bundle = Bundle().apply {
                    putInt("verificationCodeType", verificationCodeType)
                    putInt("loginType", loginType)
                    putInt("userId", userId)
                    putString(
                        "verificationCode",
                        if (verificationCodeType == 0) {
                            mBinding.verificationPhoneCode.text()
                        } else {
                            mBinding.verificationEmailCode.text()
                        }
                    )
                }
                Navigation.findNavController(mBinding.btnNext).navigate(R.id.forgotPasswordFragment3, bundle)
            }
        }
    }
}
