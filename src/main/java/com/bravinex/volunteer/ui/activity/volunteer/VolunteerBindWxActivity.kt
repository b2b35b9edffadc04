/*
 * Lets a signed-in volunteer or team account bind WeChat by entering a login name and password and
 * pairing them with a WeChat unionId. The unionId either comes from the launching intent or from a
 * fresh WeChat login started when the button is pressed. The loginType extra picks both the bind
 * request and the LiveData observed for its result, so the two paths always match. A successful
 * bind returns RESULT_OK to the caller and closes the page.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.app.Activity
import android.content.Intent
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityVolunteerBindWxBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.WXUtils
import com.bravinex.volunteer.viewModel.LoginViewModel

/**
 * 微信绑定页面
 */
class VolunteerBindWxActivity : BaseVMActivity<LoginViewModel, ActivityVolunteerBindWxBinding>() {

    private val validatorFrom: ValidatorFrom by lazy { ValidatorFrom() }
    /**
     * Defaults to 0; a nonzero value lets the click handler reuse a unionId passed in rather than
     * starting a WeChat login.
     */
    private val type by Extras("type",0)

    private val loginType by Extras("loginType", 1)//1 志愿者账号，否则团队账号
    /**
     * An empty default sends the click handler down the WeChat login path.
     */
    private val unionId by Extras("unionId", "")
    private val loginName by Extras("loginName", "")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        setTitle("绑定微信")
        // When a login name is supplied, it is filled in and locked so the bind targets that
        // account.
        if (!loginName.isNullOrBlank()){
            mBinding.loginName.setText(loginName)
            mBinding.loginName.setMyEnabled(false)
        }
        // Both fields must be non-empty before any bind request is sent.
        validatorFrom.input(mBinding.loginName, "loginName") {
            isNotEmpty()
        }
        validatorFrom.input(mBinding.password, "password") {
            isNotEmpty()
        }

        // Shows the dialogs the view model asks for, such as loading or error dialogs.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mBinding.btnNext.setOnClickListener {
            if (validatorFrom.validator().success()) {
                //微信登录
                if (type != 0 && !unionId.isNullOrBlank()){
                    // For example, type=1, unionId="abc" and loginType=2 calls
                    // loginTeamBind("abc") with no WeChat login.
                    when (loginType) {
                        1->{ loginVolunteerBind(unionId) }
                        else->{ loginTeamBind(unionId) }
                    }
                }else{
                    // The unionid delivered to the login callback takes the place of the extra.
                    WXUtils.instance.login {
                        when (loginType) {
                            1 -> {
                                loginVolunteerBind(it.unionid)
                            }
                            else -> {
                                loginTeamBind(it.unionid)
                            }
                        }
                    }
                }
            }
        }
        // Only the result stream matching loginType is observed, because the click handler sends
        // only that request.
        if (loginType==1){
            mViewModel.loginVolunteerCall().observe(this){
                toast("微信绑定成功...")
                var intent = Intent()
                // The caller receives "data" set to 0 along with RESULT_OK.
                IntentTool.fillIntentArguments(intent, "data" to 0)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }else{
            mViewModel.loginTeamCall().observe(this){
                toast("微信绑定成功...")
                var intent = Intent()
                IntentTool.fillIntentArguments(intent, "data" to 0)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }

    /**
     * Sends the unionId together with the current field text; the validator has already rejected
     * empty input.
     */
    private fun loginVolunteerBind(unionId: String) {
        mViewModel.loginVolunteerBind(unionId, mBinding.loginName.text(), mBinding.password.text())
    }

    private fun loginTeamBind(unionId: String) {
        mViewModel.teamWxBind(unionId, mBinding.loginName.text(), mBinding.password.text())
    }
}
