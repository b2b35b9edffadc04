package com.bravinex.volunteer

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.RuntimeEnvironment
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.JobsT.app
import com.bravinex.volunteer.JobsT.waitFor
import com.bravinex.volunteer.JobsT.click
import com.bravinex.volunteer.JobsT.clickText
import com.bravinex.volunteer.JobsT.confirm
import com.bravinex.volunteer.JobsT.loginTeam
import com.bravinex.volunteer.JobsT.loginVolunteer
import com.bravinex.volunteer.JobsT.next
import com.bravinex.volunteer.JobsT.openMain
import com.bravinex.volunteer.JobsT.openMe
import com.bravinex.volunteer.JobsT.root
import com.bravinex.volunteer.JobsT.text
import com.bravinex.volunteer.JobsT.type
import com.bravinex.volunteer.JobsT.waitText
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityListActivity
import com.bravinex.volunteer.ui.activity.team.TeamAddActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditRegisterListActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberManagementMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteListActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamListActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.view.MyEditTextContentView
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

/** Shared by the T and G job tests: sessions through LoginViewModel, Me tab, clicks, dialogs, next screens. */
internal object JobsT {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Like AppTestSupport.waitFor, but the main looper's clock runs on 50 ms a round (activity lists start their refresh on a delayed post). */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) = AppTestSupport.waitFor(timeoutMs, 50, done)

    /** Lets the main looper's clock run on [ms], as a user pausing would (list refresh animations end). */
    fun settle(ms: Long = 2000) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Managers log in through the login screen, which also keeps the management token the server gives. */
    fun loginManager(name: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        AppTestSupport.idle()
        click(login, R.id.btnRegion)
        login.findViewById<MyEditTextView>(R.id.userName)!!.setText(name)
        login.findViewById<MyEditTextView>(R.id.password)!!.setText("Passw0rd1")
        login.findViewById<CheckBox>(R.id.privacyCheckBox)!!.isChecked = true
        click(login, R.id.btnLogin)
        waitFor { login.isFinishing }
    }

    fun loginVolunteer() {
        LoginViewModel(app).loginVolunteer("volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean != null }
    }

    fun loginTeam() {
        LoginViewModel(app).loginTeam("team01", "Passw0rd1")
        waitFor { UserModule.instance.teamInfoBean != null }
    }

    fun root(a: Activity): View = a.window.decorView
    /** Clicks [v] as a finger would: through the nearest click listener, or as an item of its list (GridView cells). */
    fun tap(v: View) {
        for (x in generateSequence(v) { it.parent as? View }) {
            val p = x.parent
            if (x.hasOnClickListeners()) { x.performClick(); return }
            if (p is AdapterView<*>) { p.performItemClick(x, p.getPositionForView(x), 0); return }
        }
        error("nothing to click at $v")
    }
    fun waitText(root: View, text: String): View {
        try { waitFor { expand(root); findText(root, text) != null } }
        catch (e: IllegalStateException) { error("no \"$text\" in ${AppTestSupport.texts(root)}") }
        return findText(root, text)!!
    }
    fun clickText(root: View, text: String) { tap(waitText(root, text)); AppTestSupport.idle() }
    fun click(a: Activity, id: Int) { a.findViewById<View>(id)!!.performClick(); AppTestSupport.idle() }
    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    fun type(a: Activity, id: Int, s: String) { a.findViewById<MyEditTextView>(id)!!.editText.setText(s) }

    /** Presses the confirm button of the app's latest AlertDialog (showConfirmDialogs). */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppTestSupport.idle()
    }

    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitText(main.findViewById(R.id.navView)!!, "我的")
        return main
    }

    /** Lays every list under [v] out tall enough to bind all its rows (menus sit in short lists). */
    fun expand(v: View) {
        if (v is RecyclerView && v.parent !is ViewPager2 && (v.adapter?.itemCount ?: 0) > v.childCount) {
            val w = if (v.width > 0) v.width else 1080
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            v.layout(v.left, v.top, v.left + w, v.top + 4000)
        }
        if (v is ViewGroup) (0 until v.childCount).forEach { expand(v.getChildAt(it)) }
    }

    /** MainActivity → 我的 tab, once the logged-in user's menu shows [item] (the caller clicks it next). */
    fun openMe(item: String): MainActivity {
        val main = openMain()
        clickText(main.findViewById(R.id.navView)!!, "我的")
        waitText(root(main), item)
        return main
    }
}

/** Team jobs T1–T6: find/view teams, join/withdraw/quit, my teams, invitations, members, sub-team audit. */
@RunWith(RobolectricTestRunner::class)
class TeamJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
        (1..3).forEach { UserModule.instance.loginOut(it) }
    }

    /** T1: home "志愿组织" → team search (keyword) → team detail → the team's activities. */
    @Test
    fun t1FindTeamsAndViewDetail() {
        loginVolunteer()
        val main = openMain()
        clickText(root(main), "志愿组织")
        val add = next(main, TeamAddActivity::class.java)
        waitText(root(add), "邕江青年志愿队")
        JobsT.settle()
        type(add, R.id.search, "阳光")
        click(add, R.id.btnSearch)
        waitFor { findText(root(add), "邕江青年志愿队") == null }
        clickText(root(add), "阳光志愿服务队")

        val info = next(add, TeamInfoActivity::class.java)
        waitFor { text(info, R.id.teamName) == "阳光志愿服务队" }
        waitText(root(info), "李队长")
        click(info, R.id.btnActivity)
        val acts = next(info, ActivityListActivity::class.java)
        waitText(root(acts), "社区环境清洁行动")
    }

    /** T2: a member quits; then applies again (pending), then withdraws the application. */
    @Test
    fun t2QuitJoinAndWithdraw() {
        loginVolunteer()
        fun open() = Robolectric.buildActivity(TeamInfoActivity::class.java,
            Intent(app, TeamInfoActivity::class.java).putExtra("teamId", 10).putExtra("volunteerId", "1")).setup().get()
        fun member() = server.items("teamMember").firstOrNull { it["teamId"].asInt == 10 && it["volunteerId"].asInt == 1 }

        var info = open()
        waitFor { text(info, R.id.btnAdd) == "退出团队" }
        click(info, R.id.btnAdd); confirm()
        waitFor { info.isFinishing }
        assertNull(member())

        info = open()
        waitFor { text(info, R.id.btnAdd) == "立即加入" }
        click(info, R.id.btnAdd); confirm()
        waitFor { text(info, R.id.btnAdd) == "已申请加入,待审核" }
        assertEquals(0, member()!!["status"].asInt)

        info = open()
        waitFor { text(info, R.id.btnAdd) == "撤销申请" }
        click(info, R.id.btnAdd); confirm()
        waitFor { info.isFinishing }
        assertNull(member())
    }

    /** T3: Me → 我的团队 lists the joined team; tapping it opens its detail for this volunteer. */
    @Test
    fun t3MyTeamsByStatus() {
        loginVolunteer()
        val main = openMe("我的团队")
        clickText(root(main), "我的团队")
        val list = next(main, VolunteerTeamListActivity::class.java)
        clickText(root(list), "阳光志愿服务队")
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(TeamInfoActivity::class.java.name, intent.component!!.className)
        assertEquals(10, intent.getIntExtra("teamId", 0))
        assertEquals("1", intent.getStringExtra("volunteerId"))
    }

    /** T4: Me → 队伍邀请 → pending invitation → accept; the server records it and the row leaves the list. */
    @Test
    fun t4AcceptInvitation() {
        loginVolunteer()
        val main = openMe("队伍邀请")
        clickText(root(main), "队伍邀请")
        val list = next(main, VolunteerTeamInviteListActivity::class.java)
        clickText(root(list), "邀请您加入阳光志愿服务队")
        val open = shadowOf(list).nextStartedActivityForResult
        val info = Robolectric.buildActivity(VolunteerTeamInviteInfoActivity::class.java, open.intent).setup().get()
        waitText(root(info), "阳光志愿服务队")
        click(info, R.id.btnOk); confirm()
        waitFor { info.isFinishing }
        assertEquals(1, server.items("invitation").single { it["id"].asInt == 900 }["status"].asInt)

        shadowOf(list).receiveResult(open.intent, shadowOf(info).resultCode, shadowOf(info).resultIntent)
        AppTestSupport.idle()
        assertNull(findText(root(list), "邀请您加入阳光志愿服务队"))
    }

    /** T5: team Me → 成员管理: approve a pending applicant, then find them by name and batch-remove them; count follows. */
    @Test
    fun t5ManageMembers() {
        loginTeam()
        val main = openMe("成员管理")
        clickText(root(main), "成员管理")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TeamMemberManagementMainActivity::class.java.name, intent.component!!.className)
        val m = Robolectric.buildActivity(TeamMemberManagementMainActivity::class.java, intent).setup().get()
        waitText(root(m), "张志愿")
        assertEquals("1", text(m, R.id.memberCount))

        click(m, R.id.radio2)
        val pending = waitText(root(m), "王志愿")
        val rv = generateSequence(pending) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        rv.findContainingItemView(pending)!!.findViewById<View>(R.id.btnOk)!!.performClick(); confirm()
        waitFor { server.items("teamMember").single { it["id"].asInt == 31 }["status"].asInt == 1 }
        waitFor { text(m, R.id.memberCount) == "2" }

        click(m, R.id.radio1)
        type(m, R.id.search, "王")
        click(m, R.id.btnSearch)
        waitFor { findText(root(m), "张志愿") == null && findText(root(m), "王志愿") != null }
        click(m, R.id.btnAll)
        clickText(root(m), "王志愿")
        click(m, R.id.btnRemove); confirm()
        waitFor { ShadowToast.getTextOfLatestToast() == "移除成功" }
        assertNull(server.items("teamMember").firstOrNull { it["id"].asInt == 31 })
        assertEquals("1", text(m, R.id.memberCount))
    }

    /** T5 rule: batch actions with nothing selected ask for a selection and send nothing. */
    @Test
    fun t5BatchNeedsSelection() {
        loginTeam()
        val m = Robolectric.buildActivity(TeamMemberManagementMainActivity::class.java).setup().get()
        waitText(root(m), "张志愿")
        click(m, R.id.btnAll)
        click(m, R.id.btnRemove)
        assertEquals("请选择要移除的志愿者!", ShadowToast.getTextOfLatestToast())
        assertEquals(2, server.items("teamMember").size)
    }

    /** T6: team Me → 审核管理 → 注册审核: approve a pending sub-team; then reject another with a reason. */
    @Test
    fun t6AuditSubTeamRegistration() {
        loginTeam()
        val main = openMe("审核管理")
        clickText(root(main), "审核管理")
        val audit = next(main, TeamAuditMainActivity::class.java)
        click(audit, R.id.btnAuditRegister)
        val list = next(audit, TeamAuditRegisterListActivity::class.java)
        clickText(root(list), "邕江青年志愿队")
        val open = shadowOf(list).nextStartedActivityForResult
        val info = Robolectric.buildActivity(TeamRegisterInfoActivity::class.java, open.intent).setup().get()
        waitFor { info.findViewById<View>(R.id.btnPass)!!.visibility == View.VISIBLE }
        waitText(root(info), "韦队长")
        click(info, R.id.btnPass); confirm()
        waitFor { info.isFinishing }
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.items("team").single { it["id"].asInt == 12 }["status"].asInt)
    }

    /** T6 rule: rejecting needs a reason; the given reason reaches the server with status 2. */
    @Test
    fun t6RejectNeedsReason() {
        loginTeam()
        val info = Robolectric.buildActivity(TeamRegisterInfoActivity::class.java,
            Intent(app, TeamRegisterInfoActivity::class.java).putExtra("teamId", 12)).setup().get()
        waitFor { info.findViewById<View>(R.id.btnReject)!!.visibility == View.VISIBLE }
        click(info, R.id.btnReject)
        val reject = info.supportFragmentManager.fragments.filterIsInstance<RejectDialog>().single()
        reject.requireView().findViewById<View>(R.id.btn)!!.performClick()
        AppTestSupport.idle()
        assertEquals(0, server.items("team").single { it["id"].asInt == 12 }["status"].asInt)
        reject.requireView().findViewById<MyEditTextContentView>(R.id.edit)!!.getTextView().setText("材料不全")
        reject.requireView().findViewById<View>(R.id.btn)!!.performClick(); AppTestSupport.idle()
        confirm()
        waitFor { info.isFinishing }
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast())
        val t = server.items("team").single { it["id"].asInt == 12 }
        assertEquals(2, t["status"].asInt)
        assertEquals("材料不全", t["refuseReason"].asString)
    }
}
