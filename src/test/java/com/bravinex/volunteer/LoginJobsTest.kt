/*
 * Exercises the sign-in and account flows under Robolectric against the BackendServer from
 * AppTestSupport. It covers password login for three roles, SMS login once the platform setting
 * enables it, WeChat bind, re-login and unbind, logout, password reset for volunteer and team,
 * password change and registration. Most tests build LoginActivity through openLogin, which idles
 * and clicks a role button. Activities the app starts are not launched by themselves: the test
 * takes the started Intent from the shadow and builds the next activity from it. Results are read
 * from the latest toast, the UserModule session and the records server.items returns.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.idle
import com.bravinex.volunteer.AppTestSupport.md5
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.sentCode
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.allFragments
import com.bravinex.volunteer.AppTestSupport.openMain
import com.bravinex.volunteer.AppTestSupport.pick
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.ui.view.MyBottomNavigationView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.login.ForgotPasswordActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerBindWxActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPassWordActivity
import com.bravinex.volunteer.ui.fragment.login.LoginFragment
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.VerifyCode
import com.bravinex.volunteer.ui.activity.RegisterSuccessActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerRegisterActivity
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.view.validator.view.ValidatorCheckLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorDictListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorEditLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Login, WeChat bind/unbind, logout, password reset/change, registration. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LoginJobsTest {
    /**
     * Replaced in every setUp, so each test sees the records of its own server.
     */
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before
    fun setUp() {
        server = AppTestSupport.server()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Evaluated afresh on each call, so reading it after an action shows the stored record as it
     * now is; first throws if volunteer01 is missing.
     */
    private fun volunteer01() = server.items("volunteer").first { it["loginName"].asString == "volunteer01" }

    private fun edit(a: Activity, id: Int, text: String) = a.findViewById<MyEditTextView>(id)!!.setText(text)

    /** LoginActivity from [intent] (as the app builds it), then the role button [role] of LoginSelectFragment. */
    private fun openLogin(role: String, intent: Intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)): LoginActivity {
        // setup() takes the activity through create, start and resume. idle then lets the
        // role-selection fragment appear before the role label is clicked.
        val a = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        idle()
        clickText(root(a), role)
        return a
    }

    /**
     * LoginFragment sits in the child manager of the primary navigation fragment, not in the
     * activity's own manager; single fails unless exactly one is there.
     */
    private fun loginFragment(a: LoginActivity): LoginFragment =
        a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<LoginFragment>().single()

    private fun loginWithPassword(a: LoginActivity, name: String, password: String = "Passw0rd1") {
        edit(a, R.id.userName, name)
        edit(a, R.id.password, password)
        // A tap toggles the box, so it is tapped only when unchecked; tapping a box that is
        // already checked would clear it and block the login.
        a.findViewById<CheckBox>(R.id.privacyCheckBox)!!.let { if (!it.isChecked) tap(it) }
        clickText(root(a), "登录")
        // A successful login is taken to be the activity finishing.
        waitFor { a.isFinishing }
    }

    /** MainActivity with the server's tabs; taps "我的". */
    private fun mainOnMeTab(): MainActivity = openMain().also { clickText(it.findViewById(R.id.navView)!!, "我的") }

    private fun fragmentView(main: MainActivity, type: Class<out Fragment>): View {
        lateinit var f: Fragment
        // The match is captured inside the predicate, so the poll both waits for a shown fragment
        // of that type and remembers it. When waitFor returns after the predicate held, f is
        // assigned.
        waitFor { allFragments(main).firstOrNull { type.isInstance(it) && it.view?.isShown == true }?.also { f = it } != null }
        return f.requireView()
    }

    /** Logs the volunteer in through the app's LoginViewModel (the session the login screen stores). */
    private fun loginVolunteerByViewModel(owner: MainActivity, bindUnionId: String? = null) {
        // Uses the app's own LoginViewModel so the session is stored as the login screen stores
        // it, without opening that screen. With bindUnionId the bind variant logs in and links
        // that WeChat id. UserModule holding the volunteer info marks completion.
        val vm = ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory.getInstance(owner.application)).get(LoginViewModel::class.java)
        if (bindUnionId == null) vm.loginVolunteer("volunteer01", "Passw0rd1") else vm.loginVolunteerBind(bindUnionId, "volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean != null }
    }

    @Test
    fun accountPasswordLoginVolunteerFromMeTabThenTeamAndManager() {
        val main = mainOnMeTab()
        assertEquals("您还未登录！请先登录...", toast())
        // The first login intent is dropped, standing for the user backing out. Idling lets the
        // pager and bar settle before the second tap.
        shadowOf(main).nextStartedActivity
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // backed out of the login screen: 我的 again; the bar goes back to the page still shown
        clickText(main.findViewById(R.id.navView)!!, "我的")
        // This intent is kept and handed to openLogin, so the login screen is built exactly as the
        // app asked for it.
        val intent = shadowOf(main).nextStartedActivity
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(main.findViewById<ViewPager2>(R.id.viewPage)!!.currentItem, main.findViewById<MyBottomNavigationView>(R.id.navView)!!.currentSelectedPosition)
        var login = openLogin("志愿者", intent)
        // The checks run in this order: privacy box first, then an empty user name. Each stops
        // with its own toast, read at once without waiting.
        clickText(root(login), "登录")
        assertEquals("请确认勾选用户协议/隐私政策", toast())
        tap(login.findViewById<CheckBox>(R.id.privacyCheckBox)!!)
        clickText(root(login), "登录")
        assertEquals("用户名不能为空", toast())
        loginWithPassword(login, "volunteer01")
        // userType tells the roles apart: 1 after the volunteer login here, 2 for the team and 3
        // for the manager below.
        assertEquals(1, UserModule.instance.userBean!!.userType)
        // the Me tab now shows the volunteer's page
        assertTrue(texts(fragmentView(main, com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment::class.java)).contains("张志愿"))

        login = openLogin("团队")
        loginWithPassword(login, "team01")
        assertEquals(2, UserModule.instance.userBean!!.userType)
        assertEquals("阳光志愿服务队", UserModule.instance.teamInfoBean!!.name)

        login = openLogin("管理员")
        loginWithPassword(login, "manager01")
        assertEquals(3, UserModule.instance.userBean!!.userType)
        assertEquals(20, UserModule.instance.manageInfoBean!!.managementId)
        // A manager login also leaves a non-blank HttpModule.managementToken.
        assertTrue(HttpModule.managementToken.isNotBlank())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = openLogin("志愿者")
        edit(login, R.id.userName, "volunteer01")
        edit(login, R.id.password, "Wrong0000")
        tap(login.findViewById<CheckBox>(R.id.privacyCheckBox)!!)
        clickText(root(login), "登录")
        // The message comes from the server's reply, so it is waited for; the screen stays open
        // and no session is stored.
        waitFor { toast() == "账号或密码错误" }
        assertFalse(login.isFinishing)
        assertFalse(UserModule.instance.isLogin())
    }

    @Test
    fun phoneAndSmsCodeLoginWhenThePlatformEnablesIt() {
        // The server's setting is changed before the app reads it. Opening MainActivity fetches
        // the settings into LitePal, and waiting on that local row ensures the enabled value is
        // stored before LoginActivity is built.
        server.items("appDict").first { it["type"].asString == "app_login_verification" }.addProperty("value", "1")
        mainOnMeTab() // MainActivity loads the app settings
        waitFor { org.litepal.LitePal.where("type = ? and value = ?", "app_login_verification", "1")
            .find(com.bravinex.volunteer.response.db.DictAppBean::class.java).isNotEmpty() }
        val login = openLogin("志愿者")
        clickText(root(login), "验证码登录")
        val phone = login.findViewById<MyEditTextView>(R.id.phone)!!
        assertTrue(phone.isShown)
        // A five-digit number fails the phone check locally, so the toast is there at once.
        phone.setText("12345")
        tap(login.findViewById<CheckBox>(R.id.privacyCheckBox)!!)
        clickText(root(login), "登录")
        assertEquals("手机号码不合规", toast())
        phone.setText("13800000000")
        val code = login.findViewById<MyEditTextView>(R.id.verification)!!
        clickText(code, "获取验证码")
        // sentCode reads the code the server sent to the number after 获取验证码 was tapped.
        code.setText(sentCode("13800000000"))
        clickText(root(login), "登录")
        waitFor { login.isFinishing }
        assertEquals(1, UserModule.instance.userBean!!.userType)
        assertEquals("volunteer01", UserModule.instance.volunteerInfoBean!!.loginName)
    }

    /** Up to where the app stops without WeChat; then what its WeChat callback does with an unbound user. */
    private fun wechatUnboundOpensBindScreen(): Pair<LoginActivity, Intent> {
        // WeChat is not installed, so after checking the two toasts the helper does what the
        // callback would. It sets the fragment's unionid and asks its ViewModel to log in with
        // that id. Because no account holds union-wx1 yet, the fragment starts
        // VolunteerBindWxActivity for a result. That intent is returned together with the
        // still-open LoginActivity.
        val login = openLogin("志愿者")
        clickText(root(login), "其他方式登录")
        clickText(root(login), "微信登录")
        assertEquals("请确认勾选用户协议/隐私政策", toast())
        // The WeChat path has its own privacy box, privacyCheckBox2.
        tap(login.findViewById<CheckBox>(R.id.privacyCheckBox2)!!)
        clickText(root(login), "微信登录")
        assertEquals("请先安装微信！", toast())
        // WXUtils.login's callback body, with the user WXEntryActivity would deliver
        val fragment = loginFragment(login)
        fragment.unionid = "union-wx1"
        fragment.mViewModel.loginWXVolunteer("union-wx1")
        // peek waits without consuming; the next line then takes the intent off the queue.
        waitFor { shadowOf(login).peekNextStartedActivityForResult() != null }
        val bind = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals(VolunteerBindWxActivity::class.java.name, bind.component!!.className)
        return login to bind
    }

    @Test
    fun wechatLoginStopsWithoutWechatUnboundUserIsSentToBinding() {
        val (_, bind) = wechatUnboundOpensBindScreen()
        // The bind screen receives the union id as the unionId extra, and nobody is logged in yet.
        assertEquals("union-wx1", bind.getStringExtra("unionId"))
        assertEquals("微信暂未绑定账号！请绑定账号后登录！", toast())
        assertFalse(UserModule.instance.isLogin())
    }

    @Test
    fun bindWechatToAccountLogsInAndLaterWechatLoginWorks() {
        val (login, intent) = wechatUnboundOpensBindScreen()
        // Built from the captured intent so the bind screen gets the union id.
        val bind = Robolectric.buildActivity(VolunteerBindWxActivity::class.java, intent).setup().get()
        edit(bind, R.id.loginName, "volunteer01")
        edit(bind, R.id.password, "Passw0rd1")
        clickText(root(bind), "下一步")
        waitFor { bind.isFinishing }
        assertEquals("微信绑定成功...", toast())
        // The server record of volunteer01 now carries union-wx1.
        assertEquals("union-wx1", volunteer01()["unionId"].asString)
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        // The separately built activities are not linked, so the bind screen's result is handed to
        // LoginActivity by hand. On RESULT_OK the login screen finishes with the volunteer session
        // in place.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, shadowOf(bind).resultIntent)
        idle()
        assertTrue(login.isFinishing)
        assertEquals(1, UserModule.instance.userBean!!.userType)

        // the bound WeChat account now logs in directly
        UserModule.instance.loginOut(1)
        // After loginOut(1) cleared the session, the WeChat login finds union-wx1 bound and
        // finishes without a bind screen.
        val again = openLogin("志愿者")
        loginFragment(again).mViewModel.loginWXVolunteer("union-wx1")
        waitFor { again.isFinishing }
        assertEquals("volunteer01", UserModule.instance.volunteerInfoBean!!.loginName)
    }

    @Test
    fun unbindWechatFromMePage() {
        // This MainActivity only owns the ViewModel used to log in. mainOnMeTab then opens a
        // second one whose Me tab shows the logged-in page.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loginVolunteerByViewModel(main, bindUnionId = "union-wx2")
        val me = fragmentView(mainOnMeTab(), com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment::class.java)
        val button = me.findViewById<TextView>(R.id.btnBindWx)!!
        assertEquals("解绑微信", button.text.toString())
        tap(button)
        // confirm accepts the unbind dialog.
        confirm()
        waitFor { toast() == "微信绑定已解除" }
        assertEquals("绑定微信", button.text.toString())
        // Unbinding leaves an empty string in unionId and turns the button label back.
        assertEquals("", volunteer01()["unionId"].asString)
    }

    @Test
    fun logoutFromMePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loginVolunteerByViewModel(main)
        val main2 = mainOnMeTab()
        val me = fragmentView(main2, com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment::class.java)
        clickText(me, "退出登录")
        confirm()
        // Checked right after confirm without waiting, so logout clears the session and volunteer
        // info at once. The Me tab then switches to the not-logged-in fragment.
        assertFalse(UserModule.instance.isLogin())
        assertEquals(null, UserModule.instance.volunteerInfoBean)
        fragmentView(main2, com.bravinex.volunteer.ui.fragment.main.user.MainTabUserNotLoginFragment::class.java)
    }

    @Test
    fun resetForgottenPasswordVolunteer() =
        resetForgottenPassword("志愿者", "volunteer01", "13800000000") { volunteer01() }

    /** The team's branch: its administrator's phone comes from the team record. */
    @Test
    fun resetForgottenPasswordTeam() =
        resetForgottenPassword("团队", "team01", "13900000000") { server.items("team").first { it["loginName"].asString == "team01" } }

    /**
     * Shared by both roles. role picks the login button, account and phone give the expected data,
     * and stored reads the account's server record once the flow ends. The three steps run on one
     * ForgotPasswordActivity, each revealing the next field: account with picture code, phone
     * code, then the new password twice.
     */
    private fun resetForgottenPassword(role: String, account: String, phone: String, stored: () -> com.google.gson.JsonObject) {
        val login = openLogin(role)
        clickText(root(login), "忘记密码")
        val intent = shadowOf(login).nextStartedActivity
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        idle()
        edit(forgot, R.id.userName, account)
        val captcha = forgot.findViewById<MyEditTextView>(R.id.verificationCode)!!
        // the user reads the picture: the code VerifyCode drew
        val codeView = (0 until (captcha.editText.parent as ViewGroup).childCount).map { (captcha.editText.parent as ViewGroup).getChildAt(it) }
            .filterIsInstance<VerifyCode>().single()
        // The VerifyCode is found as a sibling of the captcha's EditText, and its private code
        // field is read by reflection.
        captcha.setText(VerifyCode::class.java.getDeclaredField("code").apply { isAccessible = true }.get(codeView) as String)
        clickText(root(forgot), "下一步")
        // step 2: the account's phone, a code sent to it
        waitFor { forgot.findViewById<View>(R.id.verificationPhoneCode)?.isShown == true }
        // The phone shown must be the one stored for that account.
        assertTrue(texts(forgot.window.decorView).contains(phone))
        val code = forgot.findViewById<MyEditTextView>(R.id.verificationPhoneCode)!!
        clickText(code, "获取验证码")
        code.setText(sentCode(phone, "验证码发送成功"))
        clickText(root(forgot), "下一步")
        // step 3: the new password twice
        waitFor { forgot.findViewById<View>(R.id.password1)?.isShown == true }
        edit(forgot, R.id.password1, "Newpass123")
        edit(forgot, R.id.password2, "Newpass123")
        clickText(root(forgot), "下一步")
        waitFor { forgot.isFinishing }
        // The record holds an md5 of the password, so it is compared with md5 of the new one.
        assertEquals(md5("Newpass123"), stored()["password"].asString)
    }

    @Test
    fun changePasswordVolunteerFromMePage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        loginVolunteerByViewModel(main)
        val main2 = mainOnMeTab()
        fragmentView(main2, com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment::class.java)
            .let { clickText(it, "修改密码") }
        // The edit screen is built from the intent the Me page started.
        val edit = Robolectric.buildActivity(VolunteerEditPassWordActivity::class.java, shadowOf(main2).nextStartedActivity).setup().get()
        edit(edit, R.id.passwordOld, "Passw0rd1")
        edit(edit, R.id.passwordNew1, "Newpass123")
        edit(edit, R.id.passwordNew2, "Newpass124")
        clickText(root(edit), "提交")
        // Mismatched entries show this message inside the layout, checked without waiting; the
        // second try with matching entries then submits.
        assertTrue(texts(edit.window.decorView).contains("两次输入密码不一致！"))
        edit(edit, R.id.passwordNew2, "Newpass123")
        clickText(root(edit), "提交")
        waitFor { edit.isFinishing }
        assertEquals("密码修改成功", toast())
        assertEquals(md5("Newpass123"), volunteer01()["password"].asString)
    }

    @Test
    fun registerAsVolunteerFromLoginScreen() {
        val login = openLogin("志愿者")
        clickText(root(login), "注册")
        val reg = Robolectric.buildActivity(VolunteerRegisterActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val rows = reg.findViewById<ViewGroup>(R.id.layout)!!
        // Rows are addressed below by fixed index, so at least 30 are waited for; the last child
        // is the agreement checkbox.
        waitFor { rows.childCount >= 30 }
        fun row(i: Int): View = rows.getChildAt(i)
        fun type(i: Int, t: String) = row(i).findViewById<ValidatorEditLayout>(R.id.editView)!!.setText(t)
        // This local pick shadows the imported AppTestSupport.pick within the test; it sets the
        // stored value and the shown label directly.
        fun pick(i: Int, value: String, label: String) = row(i).findViewById<ValidatorSelectLayout>(R.id.editView)!!.run { setValue(value); setText(label) }
        type(0, "newvol01"); type(2, "Passw0rd9"); type(4, "Passw0rd9"); type(6, "13800000099"); type(10, "赵新"); type(14, "450102199505051237")
        val code = row(8).findViewById<MyEditTextView>(R.id.editView)!!
        clickText(code, "获取验证码")
        code.setText(sentCode("13800000099"))
        // ID type from its dialog: 身份证 hides the photo rows
        tap(row(12).findViewById<ValidatorSelectLayout>(R.id.editView)!!.getTextView())
        // The ID type comes from its SelectDictDialog; the first list entry is tapped, and row 22
        // is then checked to be hidden.
        val list = reg.supportFragmentManager.fragments.filterIsInstance<SelectDictDialog>().single().requireView().findViewById<ListView>(R.id.listView)!!
        waitFor { list.childCount > 0 }
        tap(list.getChildAt(0))
        assertFalse(row(22).isShown)
        pick(16, "3", "广西南宁市") // what RegionDialog hands back
        row(18).findViewById<ValidatorDictListLayout>(R.id.dictListView)!!.setValue("1")
        pick(20, "13", "群众")
        tap((rows.getChildAt(rows.childCount - 1) as ValidatorCheckLayout).getCheckBox())
        clickText(root(reg), "提交")
        // Success is the start of RegisterSuccessActivity. The new volunteer record must then hold
        // md5 of the password and the entered name.
        waitFor { shadowOf(reg).peekNextStartedActivity() != null }
        assertEquals(RegisterSuccessActivity::class.java.name, shadowOf(reg).nextStartedActivity.component!!.className)
        val added = server.items("volunteer").single { it["loginName"].asString == "newvol01" }
        assertEquals(md5("Passw0rd9"), added["password"].asString)
        assertEquals("赵新", added["name"].asString)
    }
}
