/*
 * Handles the last step of a password reset: both password fields must pass the same rules and
 * match, then the new password is sent with the user id, code type and code this fragment was
 * given. loginType picks the view model: 1 uses VolunteerViewModel and 2 uses TeamViewModel. For
 * any other value no observers are registered and no request is sent. Observers set up in
 * initCreate show that model's dialogs and finish the host activity on success.
 */
package com.bravinex.volunteer.ui.fragment.forgotPassword

import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.databinding.FragmentForgotPassword3Binding
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class ForgotPasswordFragment3 : ChsBaseFragment<FragmentForgotPassword3Binding>() {
    /**
     * Lazy, so each model is fetched only when the branch for its loginType first touches it.
     */
    private val volunteerViewModel by lazy {
        getFragmentViewModel(VolunteerViewModel::class.java) as VolunteerViewModel
    }
    private val teamViewModel by lazy {
        getFragmentViewModel(TeamViewModel::class.java) as TeamViewModel
    }
    /**
     * The default of 1 sends a missing loginType down the volunteer path.
     */
    private val loginType by Extras("loginType", 1)
    private val userId by Extras<Int>("userId", 0)
    private val verificationCodeType by Extras<Int>("verificationCodeType", 0)
    private val verificationCode by Extras<String>("verificationCode", "")
    override fun initCreate() {
        val validatorDrom = ValidatorFrom()
        validatorDrom.input(mBinding.password1, "password1") {
            isNotEmpty("请输入密码")
            length(8, 20)
            isPassWord()
        }
        validatorDrom.input(mBinding.password2, "password2") {
            isNotEmpty("请输入密码")
            length(8, 20)
            isPassWord()
        }
        // Only the chosen model is observed, so dialogs or success signals from the other model
        // never reach this screen.
        if (loginType == 1) {
            volunteerViewModel.mDialog.observe(this) {
                ShowDialogUtils.instance.dialog(it, requireContext())
            }
            volunteerViewModel.mSuccess.observe(this) {
                this@ForgotPasswordFragment3.activity?.finish()
            }
        } else if (loginType == 2) {
            teamViewModel.mDialog.observe(this) {
                ShowDialogUtils.instance.dialog(it, requireContext())
            }
            teamViewModel.success.observe(this) {
                this@ForgotPasswordFragment3.activity?.finish()
            }
        }
        mBinding.btnNext.setOnClickListener {
            val validatorResult = validatorDrom.validator()
            if (validatorResult.success()) {
                // Equality is checked only after both fields pass validation, so the mismatch
                // error on password2 appears only for two valid but different entries.
                if (validatorResult["password1"]?.value.toString() == validatorResult["password2"]?.value.toString()) {
                    if (loginType == 1) {
                        volunteerViewModel.volunteerRetrievePassWord(
                            userId,
                            verificationCodeType,
                            verificationCode,
                            mBinding.password1.text()
                        )
                    } else if (loginType == 2) {
                        teamViewModel.teamRetrievePassWord(
                            userId,
                            verificationCodeType,
                            verificationCode,
                            mBinding.password1.text()
                        )
                    }
                } else {
                    validatorResult["password2"]?.view?.showError("两次输入密码不一致")
                }
            }
        }
    }

}
