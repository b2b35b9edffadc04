/*
 * First step of password recovery: it takes a login type from the navigation graph, requires a
 * user name and verification code, and on the next button looks up the account before moving to
 * forgotPasswordFragment2 with phone, email, loginType and userId. Type 1 uses the volunteer view
 * model and observes its lookup inside the click handler. Type 2 uses the team view model: the
 * click only calls the lookup, and navigation comes from a teamInfo() observer registered during
 * setup.
 */
package com.bravinex.volunteer.ui.fragment.forgotPassword

import android.os.Bundle
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.ui.base.fragment.ChsBaseFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentForgotPassword1Binding
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * 忘记密码页面1
 */
class ForgotPasswordFragment1 : ChsBaseFragment<FragmentForgotPassword1Binding>() {
    /**
     * Both view models are created lazily, so each one is built only when initCreate first touches
     * it.
     */
    private val volunteerViewModel by lazy { getFragmentViewModel(VolunteerViewModel::class.java) }
    private val teamViewModel by lazy { getFragmentViewModel(TeamViewModel::class.java) }

    override fun initCreate() {
        // loginType is read from the default value of the graph's "loginType" argument, not from
        // the arguments of this navigation. The cast below fails if that default is missing or not
        // an Int.
        val navOptions = NavHostFragment.findNavController(this).graph.arguments
        val defaultValue = navOptions["loginType"]?.defaultValue
        val loginType:Int = defaultValue as Int

        val valid = ValidatorFrom()
        valid.input(mBinding.userName,"userName"){
            isNotEmpty("请输入用户名/身份证号")
        }
        valid.input(mBinding.verificationCode,"verificationCode"){
            isNotEmpty("请输入验证码")
        }
        // Any loginType other than 1 or 2 registers no observers here and makes the click do
        // nothing after validation.
        when(loginType){
            1->{
                //志愿者
                volunteerViewModel.mDialog.observe(this@ForgotPasswordFragment1){
                    ShowDialogUtils.instance.dialog(it!!,requireContext())
                }
            }
            2->{
                //队伍
                mBinding.title1.text = "用户名或团队负责人身份证号码"
                teamViewModel.mDialog.observe(this@ForgotPasswordFragment1){
                    ShowDialogUtils.instance.dialog(it!!,requireContext())
                }
                // This observer is registered once, at setup, and navigates on every value
                // teamInfo() emits.
                teamViewModel.teamInfo().observe(this@ForgotPasswordFragment1){
                    val bundle = Bundle().apply {
                        putString("phone",it.teamAdministratorVO?.phoneNumber)
                        putString("email",it.teamAdministratorVO?.email)
                        putInt("loginType",loginType)
                        putInt("userId",it.teamId)
                    }
                    Navigation.findNavController(mBinding.btnNext).navigate(R.id.forgotPasswordFragment2,bundle)
                }
            }
        }

        mBinding.btnNext.setOnClickListener { view ->
            val validResult = valid.validator()
            if(validResult.success()){
                // The validated entry is kept only so the error below can be shown on the code
                // field.
                val verifyResult = validResult["verificationCode"]
                if(mBinding.verificationCode.checkVerifyCode()){
                    when(loginType){
                        1-> {
                            // observe is called again on each valid click.
                            volunteerViewModel.checkAccountOrCertificateNo(mBinding.userName.text())
                                .observe(viewLifecycleOwner){
                                    val bundle = Bundle().apply {
                                        putString("phone",it.phone)
                                        putString("email",it.email)
                                        putInt("loginType",loginType)
                                        putInt("userId",it.volunteerId)
                                    }
                                    Navigation.findNavController(view).navigate(R.id.forgotPasswordFragment2,bundle)
                                }
                        }
                        2->{
                            // The lookup result is not observed here; the teamInfo() observer
                            // registered above does the navigation.
                            teamViewModel.checkAccountOrCertificateNo(mBinding.userName.text())
                        }
                    }
                }else{
                    verifyResult?.view?.showError("验证码错误")
                }
            }
        }
    }


}
