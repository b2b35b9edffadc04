/*
 * Drives the five-step team registration wizard reached from the login screen's team tab. Each
 * step's form is filled by row title, and 下一步 moves on. step() polls the NavHost's current
 * destination until it holds the expected fragment type with enough rows, because each step builds
 * its form after navigation. Local helpers fill rows, set regions, answer the SMS-code row and tap
 * the agreement. The test then reads the stored team from the server to check password hashing,
 * uploads and the place picked on the map, and a second test checks the gates that hold the wizard
 * on steps 1 and 2.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.idle
import com.bravinex.volunteer.AppTestSupport.md5
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.sentCode
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.pick
import com.bravinex.volunteer.AppTestSupport.imageFile
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.dialog.MapDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.fragment.team.TeamRegisterFragment1
import com.bravinex.volunteer.ui.fragment.team.TeamRegisterFragment2
import com.bravinex.volunteer.ui.fragment.team.TeamRegisterFragment3
import com.bravinex.volunteer.ui.fragment.team.TeamRegisterFragment4
import com.bravinex.volunteer.ui.fragment.team.TeamRegisterFragment5
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.validator.view.ValidatorCheckLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorDictListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A team registers itself through the five-step wizard opened from the team login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TeamRegisterJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }


    /** Login → 团队 → 注册: the TeamRegisterActivity the login screen starts. */
    private fun openWizard(): TeamRegisterActivity {
        // A fresh login screen, idled so its tabs exist before they are clicked.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        clickText(login.window.decorView, "团队")
        clickText(login.window.decorView, "注册")
        // open follows the intent the login screen started and returns the running wizard.
        return open(login, TeamRegisterActivity::class.java)
    }

    /** The wizard's shown step, once it is a [T] with at least [rows] form rows. */
    private inline fun <reified T : Fragment> step(a: TeamRegisterActivity, rows: Int = 1): T {
        val host = a.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        var f: T? = null
        waitFor {
            // Re-read on every poll because the destination changes as navigation completes; as?
            // leaves a wrong type as null, so the wait goes on.
            f = host.childFragmentManager.primaryNavigationFragment as? T
            // A missing layout counts as zero rows, so rows = 0 waits only for the fragment's
            // view.
            f?.view != null && (f!!.view!!.findViewById<ViewGroup>(R.id.layout)?.childCount ?: 0) >= rows
        }
        return f!!
    }

    private fun form(f: Fragment) = f.requireView().findViewById<ViewGroup>(R.id.layout)!!
    /**
     * Matches the row whose R.id.title text equals the title exactly; first() throws if no row has
     * it.
     */
    private fun row(f: Fragment, title: String): View = (0 until form(f).childCount).map { form(f).getChildAt(it) }
        .first { (it.findViewById<View>(R.id.title) as? android.widget.TextView)?.text?.toString() == title }
    private fun click(f: Fragment, word: String) = clickText(f.requireView(), word)
    private fun fill(f: Fragment, vararg rows: Pair<String, String>) = rows.forEach { (t, v) -> AppTestSupport.fill(form(f), t, v) }
    /** What the region dialog hands back to a REGION row. */
    private fun region(f: Fragment, title: String, id: String, label: String) =
        row(f, title).findViewById<ValidatorSelectLayout>(R.id.editView)!!.run { setValue(id); setText(label) }

    /** Taps 获取验证码 of the step's code row and types the code the stand-in texted to [phone]. */
    private fun code(f: Fragment, phone: String) {
        ShadowToast.reset()
        val v = row(f, "手机验证码").findViewById<MyEditTextView>(R.id.editView)!!
        clickText(v, "获取验证码")
        // sentCode looks up the code issued for this phone, so the entered code passes the
        // wizard's check.
        v.setText(sentCode(phone))
    }

    @Test
    fun registerTeamFromTeamLogin() {
        val reg = openWizard()
        val f1 = step<TeamRegisterFragment1>(reg, 0)
        click(f1, "社会组织")
        click(f1, "下一步")

        val f2 = step<TeamRegisterFragment2>(reg)
        fill(f2, "用户名" to "newteam01", "密码" to "Passw0rd9", "确认密码" to "Passw0rd9")
        click(f2, "下一步")

        // F3: team data; the dictionaries arrive first
        val f3 = step<TeamRegisterFragment3>(reg, 20)
        fill(f3, "上传头像" to imageFile("head.png"), "队伍名称" to "青山志愿服务队", "门牌号" to "8号",
            "主管单位名称" to "南宁市民政局", "统一社会信用码" to "91450100MA5K000001", "登记/备案证书扫描件" to imageFile("cert.png"),
            "队伍简介" to "服务青山社区")
        pick(f3, form(f3), "组织形式")
        pick(f3, form(f3), "登记部门")
        region(f3, "所在区域", "3", "广西南宁市")
        region(f3, "登记机关", "3", "广西-南宁市")
        // address from the map picker (AMap stand-in): search, pick a tip, confirm
        tap(row(f3, "详细地址").findViewById<ValidatorSelectLayout>(R.id.editView)!!.getTextView())
        // The map picker is a child fragment of step 3, so single() fails if it was not opened.
        val map = f3.childFragmentManager.fragments.filterIsInstance<MapDialog>().single()
        // Waits until the tips list has an adapter before a search is typed.
        waitFor { map.view?.findViewById<ListView>(R.id.listView)?.adapter != null }
        map.requireView().findViewById<MyEditTextView>(R.id.search)!!.setText("民族广场")
        val tips = map.requireView().findViewById<ListView>(R.id.listView)!!
        // Search results arrive asynchronously, so the test waits until the list is shown and
        // non-empty.
        waitFor { tips.isShown && tips.adapter.count > 0 }
        // Clicks the first tip through the ListView so its item-click listener runs, then idles.
        tips.performItemClick(AppTestSupport.reveal(tips.getChildAt(0)), 0, 0); idle()
        clickText(map.requireView(), "确定")
        // founding date from its dialog
        tap(row(f3, "成立日期").findViewById<ValidatorSelectLayout>(R.id.editView)!!.getTextView())
        // Accepts the date dialog's default value.
        clickText(f3.childFragmentManager.fragments.filterIsInstance<TimeSelectDialog>().single().requireView(), "确定")
        clickText(row(f3, "是否有联络组织"), "否")
        // The service category gets id "1" set directly on the dict list view.
        row(f3, "服务类别").findViewById<ValidatorDictListLayout>(R.id.dictListView)!!.setValue("1")
        click(f3, "下一步")

        // F4: the administrator, real-name checked, with a code to their phone
        val f4 = step<TeamRegisterFragment4>(reg)
        fill(f4, "姓名" to "王队长", "身份证号码" to "450102199001011231", "手机号码" to "13800000101",
            "个人邮箱" to "wang@example.com", "手持证件照" to imageFile("hand.png"))
        code(f4, "13800000101")
        click(f4, "下一步")

        // F5: the contact person, a code to their phone, the agreement
        val f5 = step<TeamRegisterFragment5>(reg)
        fill(f5, "姓名" to "赵联络", "手机号码" to "13800000102")
        code(f5, "13800000102")
        // The agreement checkbox is the last row of the step-5 form.
        tap((form(f5).getChildAt(form(f5).childCount - 1) as ValidatorCheckLayout).getCheckBox())
        click(f5, "提交")

        waitFor { reg.isFinishing }
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast())
        val team = server.items("team").single { it["loginName"].asString == "newteam01" }
        // The password is stored as its md5, not as the typed text.
        assertEquals(md5("Passw0rd9"), team["password"].asString)
        assertEquals("青山志愿服务队", team["name"].asString)
        assertEquals("王队长", team["adminName"].asString)
        // contactMobile comes from step 5, not from the administrator's number on step 4.
        assertEquals("13800000102", team["contactMobile"].asString)
        assertEquals(0, team["status"].asInt)
        assertTrue(team["address"].asString, team["address"].asString.endsWith("8号"))
        // A latitude within 1e-4 of the chosen tip shows that the map's place was saved.
        assertEquals(22.8166, team["latitude"].asDouble, 1e-4) // the place picked on the map
        for (image in listOf("headUrl", "registerCertificatePhoto", "administratorCertificatePhoto"))
            assertTrue(team[image].asString, team[image].asString.contains("/file/")) // uploaded, not a local path
    }

    /** The wizard's gates: no step 2 without a team type; no name check while the passwords differ. */
    @Test
    fun rulesTeamTypeRequiredPasswordsMustMatch() {
        val reg = openWizard()
        val f1 = step<TeamRegisterFragment1>(reg, 0)
        // Moving on without a team type must toast and stay on step 1.
        click(f1, "下一步")
        assertEquals("请选择团队类型！", ShadowToast.getTextOfLatestToast())
        // step<Fragment> accepts any type, so the current step's class can be asserted.
        assertTrue(step<Fragment>(reg, 0) is TeamRegisterFragment1)
        click(f1, "机关、企事业单位志愿服务队")
        click(f1, "下一步")

        val f2 = step<TeamRegisterFragment2>(reg)
        fill(f2, "用户名" to "newteam02", "密码" to "Passw0rd9", "确认密码" to "Passw0rd8")
        click(f2, "下一步")
        // Outstanding calls are awaited before the screen is read, so the result is not checked
        // too early.
        AppTestSupport.awaitCalls()
        // The mismatch message must appear on step 2's own view.
        assertTrue(AppTestSupport.texts(f2.requireView()).contains("两次输入密码不一致"))
        assertTrue(step<Fragment>(reg, 0) is TeamRegisterFragment2)
    }
}
