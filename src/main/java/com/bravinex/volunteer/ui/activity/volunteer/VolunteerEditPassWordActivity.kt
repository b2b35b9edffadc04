/*
 * Lets a volunteer, team or management user change their password. The `type` extra chooses one of
 * three view models for the whole screen. initCreate registers the field rules, then watches the
 * chosen model's success and dialog LiveData. It also sets a click handler that validates the
 * form, checks that the two new entries match and sends the change through the same model. A
 * success value of 0 closes the activity, and the loading dialog follows the model's dialog flag.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerEditPasswordBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ManageViewModel
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class VolunteerEditPassWordActivity : BaseVMActivity<VolunteerViewModel, ActivityVolunteerEditPasswordBinding>() {
    
    // 1 = volunteer, 2 = team, otherwise regional management
    private val type by Extras("type", 1)
    
    /**
     * Makes the status bar translucent and stops the root view from fitting system windows, so the
     * content draws under the status bar.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    
    /**
     * Resolved on first access, which only the type 2 branches perform.
     */
    private val teamViewModel: TeamViewModel by lazy {
        getActivityViewModel(TeamViewModel::class.java)
    }
    
    /**
     * Resolved on first access, which only the branches for types other than 1 and 2 perform.
     */
    private val manageViewModel: ManageViewModel by lazy {
        getActivityViewModel(ManageViewModel::class.java)
    }
    
    /**
     * Holds the three field rules registered below. validator() runs them all, and result.get
     * finds a field by the key it was given when registered.
     */
    private val validatorFrom by lazy { ValidatorFrom() }
    
    override fun initCreate() {
        
        setTitle("修改密码")
        
        // highlight part of the hint text
        val spannableString = SpannableString(mBinding.content.text)
        // Colours characters 4 to 8, since end index 9 is exclusive. The layout text must be at
        // least 9 characters long, or setSpan throws.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.team_register_hint2)),
            4, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mBinding.content.setText(spannableString)
        // The old password only has to be non-empty here. For management users it is also compared
        // with the stored login password in the click handler.
        validatorFrom.input(mBinding.passwordOld, "passwordOld") {
            isNotEmpty("请输入当前密码")
        }
        
        // Both new-password fields share the same 8–20 length and format rules. Whether they match
        // is checked only by the comparison in the click handler.
        validatorFrom.input(mBinding.passwordNew1, "passwordNew1") {
            isNotEmpty("请输入新密码")
            length(8, 20)
            isPassWord()
        }
        
        validatorFrom.input(mBinding.passwordNew2, "passwordNew2") {
            isNotEmpty("请再次输入新密码")
            length(8, 20)
            isPassWord()
        }
        
        // Observers are attached once, on the model that the click handler later uses for the same
        // type. The two `when` blocks must stay in step, or the request goes to a model nobody
        // observes and the screen never closes.
        when (type) {
            1 -> {
                // Only a success value of 0 closes the screen. Any other value leaves the form
                // open for another try.
                mViewModel.success.observe(this) {
                    if (it == 0) {
                        finish()
                    }
                }
                
                mViewModel.mDialog.observe(this) {
                    if (it) {
                        ShowDialogUtils.instance.show(this)
                    } else {
                        ShowDialogUtils.instance.dismiss()
                    }
                }
            }
            2 -> {
                teamViewModel.success.observe(this) {
                    if (it == 0) {
                        finish()
                    }
                }
                
                teamViewModel.mDialog.observe(this) {
                    if (it) {
                        ShowDialogUtils.instance.show(this)
                    } else {
                        ShowDialogUtils.instance.dismiss()
                    }
                }
            }
            else -> {
                manageViewModel.mSuccess.observe(this) {
                    if (it == 0) {
                        finish()
                    }
                }
                
                manageViewModel.mDialog.observe(this) {
                    if (it) {
                        ShowDialogUtils.instance.show(this)
                    } else {
                        ShowDialogUtils.instance.dismiss()
                    }
                }
            }
        }
        
        mBinding.btnNext.setOnClickListener {
            
            // Runs every registered rule, and the click stops on the first failing result.
            val result = validatorFrom.validator()
            
            if (!result.success()) {
                return@setOnClickListener
            }
            
            // Reached only after both fields have passed their own rules. The mismatch error is
            // shown on the second field, found by its registration key.
            if (mBinding.passwordNew1.text() != mBinding.passwordNew2.text()) {
                result.get("passwordNew2")?.view?.showError("两次输入密码不一致！")
                return@setOnClickListener
            }
            
            when (type) {
                1 -> {
                    val volunteerInfoBean =
                        UserModule.instance.volunteerInfoBean
                    // If no volunteer profile is held in UserModule, nothing is sent and no
                    // message is shown.
                    volunteerInfoBean?.let { bean ->
                        mViewModel.updateVolunteerPassWord(
                            bean.volunteerId, mBinding.passwordOld.text(),
                            mBinding.passwordNew1.text()
                        )
                    }
                }
                2 -> {
                    val teamInfoBean =
                        UserModule.instance.teamInfoBean
                    teamInfoBean?.let { bean ->
                        teamViewModel.updatePassWord(
                            bean.teamId, mBinding.passwordOld.text(),
                            mBinding.passwordNew1.text()
                        )
                    }
                }
                else -> {
                    // For management users the old password is compared locally with the value
                    // saved under manage_login_passWord.
                    if (mBinding.passwordOld.text() != SharedPreferencesTool.instance
                            .getValue(
                                "manage_login_passWord",
                                ""
                            )
                    ) {
                        toast("原密码不正确！")
                        return@setOnClickListener
                    }

                    // The update map carries only the id, as a string, and the new password. The
                    // old password is not sent, so the local comparison above is its only check.
                    UserModule.instance.manageInfoBean?.let { bean ->
                        manageViewModel.updateManagement(mutableMapOf<String, String>().apply {
                            put("id", bean.managementId.toString())
                            put("password", mBinding.passwordNew1.text())
                        })
                    }
                }
            }
        }
    }
}
