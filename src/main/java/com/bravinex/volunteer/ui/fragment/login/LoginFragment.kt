/*
 * Runs a login screen for three account kinds, chosen by the loginType extra: 1 for volunteers, 2
 * for service teams and 3 for management. initCreate sets everything up once, in order: a LitePal
 * dictionary row decides whether the second login mode is offered, then the view model's success
 * LiveData for the current kind is observed, remembered credentials are filled in, and click
 * listeners are attached. Buttons only validate input and call the view model, and results come
 * back through the observed LiveData. On success it saves credentials if the checkbox is ticked,
 * sends RX_REFRESH_LOGIN over RxBus with "1", "2" or "3", and finishes the host activity.
 */
package com.bravinex.volunteer.ui.fragment.login

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.FragmentLoginBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.db.DictAppBean
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.login.ForgotPasswordActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerBindWxActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerRegisterActivity
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.WXUtils
import com.bravinex.volunteer.viewModel.LoginViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel
import org.litepal.LitePal

class LoginFragment : ChsVMBaseFragment<LoginViewModel, FragmentLoginBinding>() {
    /**
     * Falls back to 1 when the extra is absent. Any value other than 1, 2 or 3 attaches no success
     * observer, and the login button then does nothing.
     */
    private val loginType: Int by Extras("loginType", 1)
    /**
     * 1 means account and password, 2 means phone number and code. The radio group listener
     * switches it, and both the login button and the credential-saving observers read it.
     */
    private var type = 1
    /**
     * Set from the WeChat login callback before the view model call, so the noBind handler can
     * pass the same id to the bind screen. It stays empty until a WeChat login returns.
     */
    var unionid = ""

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches the created state. Only RESULT_OK with non-null data counts as a
     * login. Then loginType 1 goes to the volunteer path and every other value goes to the team
     * path.
     */
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (null != result.data) {
                    if (loginType == 1) {
                        goVolunteer()
                    } else {
                        goTeam()
                    }
                }
            }
        }

    /**
     * Lazy, so the view model is first looked up when a verification code is requested.
     */
    private val toolViewModel by lazy {
        getFragmentViewModel(ToolViewModel::class.java)
    }

    override fun initCreate() {
        initLoading()
        // 未开启验证码登录时隐藏第二种登录方式
        val litePal = LitePal.where("type = ?", "app_login_verification")
            .find(DictAppBean::class.java)
        // Becomes true if any matching row has value "1". With no rows, or only other values,
        // radio2 and line are hidden. INVISIBLE keeps their layout space.
        var weChat = false
        if (litePal.isNotEmpty()) {
            litePal.forEach {
                logCatE("it=${it}")
                if (it.type == "app_login_verification" && it.value == "1") {
                    weChat = true
                }
            }
        }
        if (!weChat) {
            mBinding.radio2.visibility = View.INVISIBLE
            mBinding.line.visibility = View.INVISIBLE
        }

        when (loginType) {
            1 -> { //登录成功进入志愿者 主页
                // Observed once per fragment, so every success emission runs this block.
                // Credentials are saved only in password mode with the checkbox ticked. Leaving it
                // unticked does not remove values saved before.
                mViewModel.loginVolunteerCall()
                    .observe(this@LoginFragment) {
                        if (type == 1) { //账户密码登录成功 保存用户名密码
                            if (mBinding.checkbox.isChecked) {
                                SharedPreferencesTool.instance
                                    .setValue("volunteer_login_userName", mBinding.userName.text())
                                SharedPreferencesTool.instance
                                    .setValue("volunteer_login_passWord", mBinding.password.text())
                            }
                        }
                        goVolunteer()

                    }

                // Prefills only when both stored values are non-blank. If either is blank, the
                // fields and checkbox are left as the layout defines them.
                if (SharedPreferencesTool.instance.getValue("volunteer_login_userName", "")
                        .toString().isNotBlank() && SharedPreferencesTool.instance
                        .getValue("volunteer_login_passWord", "").toString().isNotBlank()
                ) {
                    mBinding.userName.setText(
                        SharedPreferencesTool.instance
                            .getValue("volunteer_login_userName", "").toString()
                    )
                    mBinding.password.setText(
                        SharedPreferencesTool.instance
                            .getValue("volunteer_login_passWord", "").toString()
                    )
                    mBinding.checkbox.isChecked = true
                }
            }
            2 -> { //登录成功进入服务队 主页
                mViewModel.loginTeamCall()
                    .observe(this@LoginFragment) {
                        if (type == 1) { //账户密码登录成功 保存用户名密码
                            if (mBinding.checkbox.isChecked) {
                                SharedPreferencesTool.instance
                                    .setValue("team_login_userName", mBinding.userName.text())
                                SharedPreferencesTool.instance
                                    .setValue("team_login_passWord", mBinding.password.text())
                            }
                        }

                        goTeam()
                    }
                // Same prefill rule as the volunteer branch, but it reads the team keys, so each
                // account kind remembers its own credentials.
                if (SharedPreferencesTool.instance.getValue("team_login_userName", "")
                        .toString().isNotBlank() && SharedPreferencesTool.instance
                        .getValue("team_login_passWord", "").toString().isNotBlank()
                ) {
                    mBinding.userName.setText(
                        SharedPreferencesTool.instance
                            .getValue("team_login_userName", "").toString()
                    )
                    mBinding.password.setText(
                        SharedPreferencesTool.instance
                            .getValue("team_login_passWord", "").toString()
                    )
                    mBinding.checkbox.isChecked = true
                }
            }
            // Hiding the radio group, register, forgot-password and WeChat entries leaves only
            // username and password login. type stays 1, but this observer does not read it.
            3 -> { //登录成功进入后台管理主页
                mBinding.userName.setHint("用户名")
                mBinding.radioGroup.visibility = View.INVISIBLE
                mBinding.text2.visibility = View.INVISIBLE
                mBinding.btnSelectWx.visibility = View.INVISIBLE
                mBinding.btnRegister.visibility = View.INVISIBLE
                mBinding.forgotPassword.visibility = View.INVISIBLE
                mViewModel.loginManageCall()
                    .observe(this@LoginFragment) {
                        if (mBinding.checkbox.isChecked) {
                            SharedPreferencesTool.instance
                                .setValue("manage_login_userName", mBinding.userName.text())
                            SharedPreferencesTool.instance
                                .setValue("manage_login_passWord", mBinding.password.text())
                        }
                        // The token is stored in HttpModule and in preferences before the RxBus
                        // event is sent and the activity closes.
                        HttpModule.managementToken = it.token
                        SharedPreferencesTool.instance.setValue("managementToken", it.token)
                        RxBus.getInstance().send(Enumeration.RX_REFRESH_LOGIN, "3")
                        requireActivity().finish()
                    }
                if (SharedPreferencesTool.instance.getValue("manage_login_userName", "")
                        .toString().isNotBlank() && SharedPreferencesTool.instance
                        .getValue("manage_login_passWord", "").toString().isNotBlank()
                ) {
                    mBinding.userName.setText(
                        SharedPreferencesTool.instance
                            .getValue("manage_login_userName", "").toString()
                    )
                    mBinding.password.setText(
                        SharedPreferencesTool.instance
                            .getValue("manage_login_passWord", "").toString()
                    )
                    mBinding.checkbox.isChecked = true
                }
            }
        }


        // It reads group.checkedRadioButtonId rather than checkedId. Any checked button other than
        // radio1, including none, switches to phone mode: layout5 is shown, and the remember
        // checkbox and forgot-password link are hidden.
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (group.checkedRadioButtonId == mBinding.radio1.id) {
                mBinding.layout4.visibility = View.VISIBLE
                mBinding.layout5.visibility = View.GONE
                mBinding.checkbox.visibility = View.VISIBLE
                mBinding.forgotPassword.visibility = View.VISIBLE
                type = 1
            } else {
                mBinding.layout4.visibility = View.GONE
                mBinding.layout5.visibility = View.VISIBLE
                mBinding.checkbox.visibility = View.INVISIBLE
                mBinding.forgotPassword.visibility = View.INVISIBLE
                type = 2
            }
        }
        //忘记密码
        mBinding.forgotPassword.setOnClickListener {
            // Forwards loginType so the password-recovery screen gets the same account kind.
            IntentTool.internalStartActivity(
                requireActivity(),
                ForgotPasswordActivity::class.java,
                arrayOf("loginType" to loginType),
                isFinish = false,
                isNewTask = false
            )
        }
        //未绑定手机号码 跳转到绑定页面去绑定
        mViewModel.noBind().observe(this@LoginFragment) {
            // Launched through registerActivity, so a successful bind comes back to that result
            // callback and completes the login there. unionid is whatever the last WeChat callback
            // stored.
            val intent = Intent(activity, VolunteerBindWxActivity::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("loginType", loginType)
            intent.putExtra("unionId", unionid)
            registerActivity.launch(intent)
        }


        mBinding.privacyTitle1.setOnClickListener {
            IntentTool.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf(
                    "webUrl" to
                            HttpModule.host("https://volunteer.example/privacy.html"), "webTitle" to "隐私协议"
                ),
                isFinish = false,
                isNewTask = false
            )
        }
        mBinding.privacyTitle2.setOnClickListener {
            IntentTool.internalStartActivity(
                requireActivity(),
                WebViewActivity::class.java,
                arrayOf(
                    "webUrl" to
                            HttpModule.host("https://volunteer.example/privacy.html"), "webTitle" to "隐私协议"
                ),
                isFinish = false,
                isNewTask = false
            )
        }
        //微信登录
        mBinding.btnWxLogin.setOnClickListener {
            // The WeChat entry checks privacyCheckBox2, while the main login button checks
            // privacyCheckBox. Each layout has its own agreement box.
            if (!mBinding.privacyCheckBox2.isChecked) {
                toast("请确认勾选用户协议/隐私政策")
                return@setOnClickListener
            }
            // With loginType 3 the callback stores unionid but starts no login. For 1 and 2 the
            // outcome arrives through the call observers or noBind, not here.
            WXUtils.instance.login {
                unionid = it.unionid
                if (loginType == 1) { //志愿者登录
                    mViewModel.loginWXVolunteer(it.unionid)
                } else if (loginType == 2) { //服务队登录
                    mViewModel.loginWxTeam(it.unionid)
                }
            }
        }
        //获取验证码
        mBinding.verification.codeListener {
            // The second argument is 7 for volunteers and 8 for teams. With loginType 3 no request
            // is sent.
            if (mBinding.phone.checkEditNotBlank("请输入手机号")) {
                if (loginType == 1) {
                    toolViewModel.verificationCode(mBinding.phone.text(), 7)
                } else if (loginType == 2) {
                    toolViewModel.verificationCode(mBinding.phone.text(), 8)
                }
            }
        }

        // Nothing goes to the view model until the agreement box is ticked. After that, loginType
        // picks the account kind and type picks password or phone mode.
        mBinding.btnLogin.setOnClickListener {
            if (!mBinding.privacyCheckBox.isChecked) {
                toast("请确认勾选用户协议/隐私政策")
                return@setOnClickListener
            }
            if (loginType == 1) { //志愿者登录入口
                if (type == 1) { //账户密码登录
                    if (mBinding.userName.checkEditNotBlank("用户名不能为空") && mBinding.password.checkEditNotBlank(
                            "密码不能为空"
                        )
                    ) loginVolunteer()
                } else { //手机号登录
                    // The && chain short-circuits: a blank phone number skips checkPhone and the
                    // code check, so later fields are not checked once one fails.
                    if (mBinding.phone.checkEditNotBlank("手机号不能为空") && mBinding.phone.checkPhone() && mBinding.verification.checkEditNotBlank(
                            "验证码不能为空"
                        )
                    )
                        loginPhoneVolunteer()
                }
            } else if (loginType == 2) { //服务队登录
                if (type == 1) { //账户密码登录
                    if (mBinding.userName.checkEditNotBlank("用户名不能为空") && mBinding.password.checkEditNotBlank(
                            "密码不能为空"
                        )
                    ) loginTeam()
                } else { //手机号登录
                    if (mBinding.phone.checkEditNotBlank("手机号不能为空") && mBinding.phone.checkPhone() && mBinding.verification.checkEditNotBlank(
                            "验证码不能为空"
                        )
                    )
                        loginPhoneTeam()
                }
            } else if (loginType == 3) { //后台管理账户登录
                // Management has no phone mode, so only username and password are checked,
                // whatever type holds.
                if (mBinding.userName.checkEditNotBlank("用户名不能为空") && mBinding.password.checkEditNotBlank(
                        "密码不能为空"
                    )
                )
                    loginManage()
            }
        }
        //注册
        mBinding.btnRegister.setOnClickListener {
            // No branch for loginType 3, and its button is already hidden in initCreate.
            if (loginType == 1) {
                IntentTool.internalStartActivity(
                    requireActivity(),
                    VolunteerRegisterActivity::class.java,
                    arrayOf(),
                    isFinish = false,
                    isNewTask = false
                )
            } else if (loginType == 2) {
                IntentTool.internalStartActivity(
                    requireActivity(),
                    TeamRegisterActivity::class.java,
                    arrayOf(),
                    isFinish = false,
                    isNewTask = false
                )
            }
        }

        // loginLayout1 and loginLayout2 are shown one at a time. The two buttons swap between them
        // without touching type.
        mBinding.btnSelectAccount.setOnClickListener {
            mBinding.loginLayout1.visibility = View.VISIBLE
            mBinding.loginLayout2.visibility = View.GONE
        }

        mBinding.btnSelectWx.setOnClickListener {
            mBinding.loginLayout1.visibility = View.GONE
            mBinding.loginLayout2.visibility = View.VISIBLE
        }
    }

    private fun initLoading() {
        // Each emission is passed to ShowDialogUtils. The !! means a null emission throws instead
        // of being ignored.
        mViewModel.mDialog
            .observe(this@LoginFragment) {
                ShowDialogUtils.instance.dialog(it!!, requireContext())
            }
    }

    //志愿者，账号密码登录
    private fun loginVolunteer() {
        // Only starts the request. Success is handled by the loginVolunteerCall observer in
        // initCreate.
        mViewModel.loginVolunteer(mBinding.userName.text(), mBinding.password.text())
    }

    //志愿者 手机号登录
    private fun loginPhoneVolunteer() {
        mViewModel.loginPhoneVolunteer(mBinding.phone.text(), mBinding.verification.text())
    }

    //志愿者 登录成功 跳转到主页面
    private fun goVolunteer() {
        // The payload "1" marks a volunteer login for RxBus receivers. finish closes the host
        // activity, and this fragment goes with it.
        RxBus.getInstance().send(Enumeration.RX_REFRESH_LOGIN, "1")
        requireActivity().finish()
    }


    //服务队，账号密码登录
    private fun loginTeam() {
        // Only starts the request. The loginTeamCall observer handles success.
        mViewModel.loginTeam(mBinding.userName.text(), mBinding.password.text())
    }

    //服务队 手机号登录
    private fun loginPhoneTeam() {
        mViewModel.loginPhoneTeam(mBinding.phone.text(), mBinding.verification.text())
    }

    //服务队 登录成功 跳转到主页面
    private fun goTeam() {
        // Same as goVolunteer, but with payload "2" for a team login.
        RxBus.getInstance().send(Enumeration.RX_REFRESH_LOGIN, "2")
        requireActivity().finish()
    }

    //管理员 登录
    private fun loginManage() {
        // Only starts the request. The loginManageCall observer stores the token and closes the
        // screen.
        mViewModel.loginManage(mBinding.userName.text(), mBinding.password.text())
    }
}
