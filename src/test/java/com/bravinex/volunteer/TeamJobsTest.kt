/*
 * Covers team features for two roles. A volunteer finds, joins, quits and accepts invitations to
 * teams, and a team account manages members and audits sub-team registrations. Screens are opened
 * either by following the intent the previous activity started, or by building an activity
 * directly with chosen extras. Assertions check both on-screen text and the server's teamMember,
 * invitation and team items, after waiting for asynchronous calls. text and type are local
 * shortcuts that read a TextView or fill a MyEditTextView's inner field by id.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.waitText
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.click
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.loginTeam
import com.bravinex.volunteer.AppTestSupport.openMain
import com.bravinex.volunteer.AppTestSupport.openMe
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.ui.activity.activity.ActivityListActivity
import com.bravinex.volunteer.ui.activity.team.TeamAddActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditRegisterListActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberManagementMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamInviteListActivity
import com.bravinex.volunteer.ui.activity.volunteer.team.VolunteerTeamListActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.view.MyEditTextContentView
import com.bravinex.volunteer.ui.view.MyEditTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowToast

/** Team jobs: find/view teams, join/withdraw/quit, my teams, invitations, members, sub-team audit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class TeamJobsTest {
    private lateinit var server: BackendServer

    /**
     * The !! turns a wrong id into an immediate failure rather than an empty string.
     */
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    /**
     * Writes into the inner editText, because MyEditTextView wraps the field the screen reads.
     */
    private fun type(a: Activity, id: Int, s: String) { a.findViewById<MyEditTextView>(id)!!.editText.setText(s) }

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }

    /** Home "志愿组织" → team search (keyword) → team detail → the team's activities. */
    @Test
    fun findTeamsAndViewDetail() {
        loginVolunteer()
        val main = openMain()
        clickText(root(main), "志愿组织")
        val add = open(main, TeamAddActivity::class.java)
        waitText(root(add), "邕江青年志愿队")
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS) // the list's refresh animation ends
        type(add, R.id.search, "阳光")
        clickText(root(add), "搜索")
        // The unrelated team vanishing shows that the filtered result has replaced the full list.
        waitFor { findText(root(add), "邕江青年志愿队") == null }
        clickText(root(add), "阳光志愿服务队")

        val info = open(add, TeamInfoActivity::class.java)
        waitFor { text(info, R.id.teamName) == "阳光志愿服务队" }
        waitText(root(info), "李队长")
        clickText(root(info), "团队活动")
        val acts = open(info, ActivityListActivity::class.java)
        waitText(root(acts), "社区环境清洁行动")
    }

    /** A member quits; then applies again (pending), then withdraws the application. */
    @Test
    fun quitJoinAndWithdraw() {
        loginVolunteer()
        // Each call builds a fresh detail page for team 10; teamId goes as an Int extra and
        // volunteerId as the String "1".
        fun teamPage() = Robolectric.buildActivity(TeamInfoActivity::class.java,
            Intent(app, TeamInfoActivity::class.java).putExtra("teamId", 10).putExtra("volunteerId", "1")).setup().get()
        // Returns null once the membership or application row is gone, so assertNull checks
        // removal on the server.
        fun member() = server.items("teamMember").firstOrNull { it["teamId"].asInt == 10 && it["volunteerId"].asInt == 1 }

        var info = teamPage()
        // Quitting needs a confirm, and the page finishing marks the call as done.
        clickText(root(info), "退出团队"); confirm()
        waitFor { info.isFinishing }
        assertNull(member())

        // A new page is built because the previous one has finished.
        info = teamPage()
        clickText(root(info), "立即加入"); confirm()
        // The button text changes once the join call returns, and the stored row then has status
        // 0, meaning pending.
        waitFor { text(info, R.id.btnAdd) == "已申请加入,待审核" }
        assertEquals(0, member()!!["status"].asInt)

        info = teamPage()
        // With an application pending the page offers 撤销申请, and withdrawing deletes the row just
        // as quitting did.
        clickText(root(info), "撤销申请"); confirm()
        waitFor { info.isFinishing }
        assertNull(member())
    }

    /** Me → 我的团队 lists the joined team; tapping it opens its detail for this volunteer. */
    @Test
    fun myTeamsByStatus() {
        loginVolunteer()
        val main = openMe("我的团队")
        clickText(root(main), "我的团队")
        val list = open(main, VolunteerTeamListActivity::class.java)
        clickText(root(list), "阳光志愿服务队")
        // Only the started intent is checked; the detail screen is not built here.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(TeamInfoActivity::class.java.name, intent.component!!.className)
        assertEquals(10, intent.getIntExtra("teamId", 0))
        // volunteerId travels as a String extra, so getIntExtra would not find it.
        assertEquals("1", intent.getStringExtra("volunteerId"))
    }

    /** Me → 队伍邀请 → pending invitation → accept; the server records it and the row leaves the list. */
    @Test
    fun acceptInvitation() {
        loginVolunteer()
        val main = openMe("队伍邀请")
        clickText(root(main), "队伍邀请")
        val list = open(main, VolunteerTeamInviteListActivity::class.java)
        clickText(root(list), "邀请您加入阳光志愿服务队")
        // The invitation detail is started for a result, which is fed back to the list below.
        val open = shadowOf(list).nextStartedActivityForResult
        val info = Robolectric.buildActivity(VolunteerTeamInviteInfoActivity::class.java, open.intent).setup().get()
        waitText(root(info), "阳光志愿服务队")
        clickText(root(info), "确定"); confirm()
        waitFor { info.isFinishing }
        // Accepting sets invitation 900 to status 1.
        assertEquals(1, server.items("invitation").single { it["id"].asInt == 900 }["status"].asInt)

        // Delivers the detail's result back to the list as a return would, which makes the list
        // drop the row.
        shadowOf(list).receiveResult(open.intent, shadowOf(info).resultCode, shadowOf(info).resultIntent)
        AppTestSupport.idle()
        assertNull(findText(root(list), "邀请您加入阳光志愿服务队"))
    }

    /** Team Me → 成员管理: approve a pending applicant, then find them by name and batch-remove them; count follows. */
    @Test
    fun manageMembers() {
        loginTeam()
        val main = openMe("成员管理")
        clickText(root(main), "成员管理")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TeamMemberManagementMainActivity::class.java.name, intent.component!!.className)
        val m = Robolectric.buildActivity(TeamMemberManagementMainActivity::class.java, intent).setup().get()
        waitText(root(m), "张志愿")
        // The count starts at "1" before any applicant is approved.
        assertEquals("1", text(m, R.id.memberCount))
        // Opens the member's page from the for-result intent and checks, through inList, that its
        // list holds a 个人特长 row.
        clickText(root(m), "张志愿"); AppTestSupport.inList(Robolectric.buildActivity(TeamMemberInfoActivity::class.java, shadowOf(m).nextStartedActivityForResult.intent).setup().get().findViewById(R.id.recyclerView)!!) { AppTestSupport.findText(it, "个人特长") } // the member's page

        clickText(root(m), "待审核")
        val pending = waitText(root(m), "王志愿")
        // Walks up the parents to the enclosing RecyclerView so that the 通过 of this applicant's
        // row is clicked, not another row's.
        val rv = generateSequence(pending) { it.parent as? View }.first { it is RecyclerView } as RecyclerView
        clickText(rv.findContainingItemView(pending)!!, "通过"); confirm()
        waitFor { server.items("teamMember").single { it["id"].asInt == 31 }["status"].asInt == 1 }
        // Approval raises the shown count to "2" once the screen reloads.
        waitFor { text(m, R.id.memberCount) == "2" }

        clickText(root(m), "团队成员")
        type(m, R.id.search, "王")
        clickText(root(m), "搜索")
        // Both halves are needed: the other member must be gone and the match must be present.
        waitFor { findText(root(m), "张志愿") == null && findText(root(m), "王志愿") != null }
        clickText(root(m), "批量操作")
        clickText(root(m), "王志愿")
        // Removal is a batch action: enter batch mode, select the member, then 移除 and confirm.
        clickText(root(m), "移除"); confirm()
        waitFor { ShadowToast.getTextOfLatestToast() == "移除成功" }
        assertNull(server.items("teamMember").firstOrNull { it["id"].asInt == 31 })
        // The count drops back to "1" after the removal.
        assertEquals("1", text(m, R.id.memberCount))
    }

    /** Batch actions with nothing selected ask for a selection and send nothing. */
    @Test
    fun batchNeedsSelection() {
        loginTeam()
        // Built with no extras; the member list still loads for the logged-in team.
        val m = Robolectric.buildActivity(TeamMemberManagementMainActivity::class.java).setup().get()
        waitText(root(m), "张志愿")
        clickText(root(m), "批量操作")
        clickText(root(m), "移除")
        assertEquals("请选择要移除的志愿者!", ShadowToast.getTextOfLatestToast())
        // Both teamMember rows remain, so no removal reached the server.
        assertEquals(2, server.items("teamMember").size)
    }

    /** Team Me → 审核管理 → 注册审核: approve a pending sub-team; then reject another with a reason. */
    @Test
    fun auditSubTeamRegistration() {
        loginTeam()
        val main = openMe("审核管理")
        clickText(root(main), "审核管理")
        val audit = open(main, TeamAuditMainActivity::class.java)
        click(audit, R.id.btnAuditRegister)
        val list = open(audit, TeamAuditRegisterListActivity::class.java)
        clickText(root(list), "邕江青年志愿队")
        // The detail is started for a result and built here from that intent.
        val open = shadowOf(list).nextStartedActivityForResult
        val info = Robolectric.buildActivity(TeamRegisterInfoActivity::class.java, open.intent).setup().get()
        waitFor { info.findViewById<View>(R.id.btnPass)!!.visibility == View.VISIBLE }
        // The administrator's name must be found in the detail list before approving.
        AppTestSupport.reveal(AppTestSupport.inList(info.findViewById(R.id.recyclerView)!!) { findText(it, "韦队长") })
        clickText(root(info), "通过"); confirm()
        waitFor { info.isFinishing }
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast())
        // Approval sets team 12 to status 1.
        assertEquals(1, server.items("team").single { it["id"].asInt == 12 }["status"].asInt)
    }

    /** Rejecting needs a reason; the given reason reaches the server with status 2. */
    @Test
    fun rejectNeedsReason() {
        loginTeam()
        val info = Robolectric.buildActivity(TeamRegisterInfoActivity::class.java,
            Intent(app, TeamRegisterInfoActivity::class.java).putExtra("teamId", 12)).setup().get()
        waitFor { info.findViewById<View>(R.id.btnReject)!!.visibility == View.VISIBLE }
        clickText(root(info), "驳回")
        // The reject dialog is a fragment; single() fails if it was not added exactly once.
        val reject = info.supportFragmentManager.fragments.filterIsInstance<RejectDialog>().single()
        clickText(reject.requireView(), "确定")
        // Confirming without a reason is refused, and team 12 keeps status 0.
        assertEquals(0, server.items("team").single { it["id"].asInt == 12 }["status"].asInt)
        // The reason goes into the inner text view of MyEditTextContentView.
        reject.requireView().findViewById<MyEditTextContentView>(R.id.edit)!!.getTextView().setText("材料不全")
        clickText(reject.requireView(), "确定")
        // A second confirmation follows the reason dialog.
        confirm()
        waitFor { info.isFinishing }
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast())
        val t = server.items("team").single { it["id"].asInt == 12 }
        assertEquals(2, t["status"].asInt)
        // Status 2 and the given reason are stored together on the team.
        assertEquals("材料不全", t["refuseReason"].asString)
    }
}
