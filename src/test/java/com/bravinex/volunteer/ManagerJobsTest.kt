/*
 * Drives the regional-manager screens under Robolectric against a BackendServer created for each
 * test, checking both what the UI shows and what the server's stored items hold afterwards. Each
 * test logs in a manager account and walks from the Me tab or a manage screen into the next
 * activity through the intents that screen starts. It ends by reading server.items(kind) to
 * confirm that the write reached the server. Screens started for a result are built by hand from
 * the recorded intent with Robolectric.buildActivity, and their result is passed back with
 * receiveResult, because the shadow only records the start and does not launch anything.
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
import com.bravinex.volunteer.AppTestSupport.loginManager
import com.bravinex.volunteer.AppTestSupport.openMe
import com.bravinex.volunteer.AppTestSupport.widget
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.manage.ManageInfoActivity
import com.bravinex.volunteer.ui.activity.manage.ManageTeamAuditActivity
import com.bravinex.volunteer.ui.activity.manage.ManageTeamAuditInfoActivity
import com.bravinex.volunteer.ui.activity.manage.ManageTeamEditInfoActivity
import com.bravinex.volunteer.ui.activity.manage.ManageTypeActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterInfoActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.view.MyEditTextContentView
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import com.bravinex.volunteer.util.UserModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Regional manager jobs: dashboard & H5 modules, own profile, team registration and info-change audits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ManagerJobsTest {
    /**
     * Replaced in setUp before every test; expected counts are computed from its items rather than
     * hard-coded, so the assertions follow whatever data it holds.
     */
    private lateinit var server: BackendServer

    /**
     * Runs after every test, whether it passed or failed, so AppTestSupport.awaitCalls always
     * closes a test before the next setUp builds a new server.
     */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }

    /** The edit widget of the ListViewTool form row titled [title]. */
    private fun field(form: ViewGroup, title: String) = widget(form, title) as ValidatorInterface

    /** Manager Me tab shows the region counts; an H5 module opens with the manager's identity. */
    @Test
    fun dashboardCountsAndH5Module() {
        // manager01 is the login that the H5 URL assertion below expects, together with userId 20,
        // which is also the manager row that editManagerProfile reads back.
        loginManager("manager01")
        val main = openMe("志愿者管理")
        val me = root(main)
        waitFor { me.findViewById<android.widget.TextView>(R.id.volunteerCount)!!.text.toString() == "${server.items("volunteer").size}" }
        // Only teams with status 0 are counted, so if the server holds three teams with statuses
        // 0, 1 and 0, the view must read "2".
        waitFor { me.findViewById<android.widget.TextView>(R.id.teamRegisterCount)!!.text.toString() ==
            "${server.items("team").count { it["status"].asInt == 0 }}" }
        listOf("志愿者数", "团队数", "活动数", "团队认证").forEach { AppTestSupport.reveal(waitText(me, it)) }
        // The name field shows the role label here, not the login name.
        assertEquals("区管理员", me.findViewById<android.widget.TextView>(R.id.userName)!!.text.toString())

        clickText(me, "消息管理")
        // open takes the WebViewActivity that the 消息管理 click started from main; its webUrl extra
        // is the only thing checked.
        val web = open(main, WebViewActivity::class.java)
        val url = web.intent.getStringExtra("webUrl")!!
        // The identity travels as query parameters after the hash route. The url is passed as the
        // assertion message so that a failure prints the whole address.
        assertTrue(url, url.endsWith("/volunteer-wx/#/messageManagement?userId=20&userType=3&loginName=manager01"))
    }

    /** Dashboard → ManageInfoActivity: edit the contact and save; the server and the stored session follow. */
    @Test
    fun editManagerProfile() {
        loginManager("manager01")
        val main = openMe("志愿者管理")
        clickText(root(main), "我的信息")
        val info = open(main, ManageInfoActivity::class.java)
        val form = info.findViewById<ViewGroup>(R.id.layout)!!
        // Rows are added to the form container only after it loads, so field() cannot find a title
        // until it has children.
        waitFor { form.childCount > 0 }
        // The first tap on 编辑/保存 unlocks the rows and the second saves them, so both setText calls
        // must come between the two taps.
        clickText(root(info), "编辑/保存")
        field(form, "联系人").editView().setText("王主任")
        field(form, "办公电话").editView().setText("0771-1234567")
        clickText(root(info), "编辑/保存")
        waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        // single() also fails if no manager item, or more than one, has id 20.
        val m = server.items("manager").single { it["id"].asInt == 20 }
        assertEquals("王主任", m["contact"].asString)
        assertEquals("0771-1234567", m["telephone"].asString)
        // The cached session bean must show the new contact too, not only the server row.
        assertEquals("王主任", UserModule.instance.manageInfoBean!!.contact)
    }

    /** 志愿队伍管理 → 注册审核 lists the pending team → detail → approve. */
    @Test
    fun auditTeamRegistration() {
        loginManager("manager02")
        val main = openMe("志愿队伍管理")
        clickText(root(main), "志愿队伍管理")
        val type = open(main, ManageTypeActivity::class.java)
        // Several rows carry an 进入 button, so the click is scoped to the parent of the 注册审核 label
        // to reach that row's own button.
        clickText(waitText(root(type), "注册审核").parent as View, "进入")
        val list = open(type, ManageTeamAuditActivity::class.java)
        clickText(root(list), "邕江青年志愿队")
        // The list starts the detail screen for a result; the shadow only records the intent, and
        // the detail activity is built from that intent below.
        val open = shadowOf(list).nextStartedActivityForResult
        // The default of 0 makes a missing extra fail, since the list must pass management as 1.
        assertEquals(1, open.intent.getIntExtra("management", 0))
        val info = Robolectric.buildActivity(TeamRegisterInfoActivity::class.java, open.intent).setup().get()
        // btnPass becomes visible only after the detail has loaded, so tapping 通过 earlier would
        // hit a hidden button.
        waitFor { info.findViewById<View>(R.id.btnPass)!!.visibility == View.VISIBLE }
        clickText(root(info), "通过"); confirm()
        waitFor { info.isFinishing }
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast())
        // Team 12 is the pending team shown as 邕江青年志愿队, and it must now have status 1.
        assertEquals(1, server.items("team").single { it["id"].asInt == 12 }["status"].asInt)
    }

    /** 志愿队伍管理 → 信息变更审核 → a team's change request → reject with a reason. */
    @Test
    fun rejectTeamInfoChange() {
        loginManager("manager02")
        // Built directly with type 1 instead of being reached from the Me tab; that extra gives
        // the screen whose entries include 信息变更审核.
        val type = Robolectric.buildActivity(ManageTypeActivity::class.java,
            Intent(app, ManageTypeActivity::class.java).putExtra("type", 1)).setup().get()
        clickText(waitText(root(type), "信息变更审核").parent as View, "进入")
        val list = open(type, ManageTeamAuditInfoActivity::class.java)
        clickText(root(list), "五象助老服务队")
        val open = shadowOf(list).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(ManageTeamEditInfoActivity::class.java, open.intent).setup().get()
        waitFor { edit.findViewById<View>(R.id.btnReject)!!.visibility == View.VISIBLE }
        waitFor { edit.findViewById<android.widget.TextView>(R.id.teamName)!!.text.toString() == "五象助老服务队" }
        // The header shows the team's current name and the body shows the requested name, so both
        // must load before the reject.
        waitText(root(edit), "五象志愿服务队")
        clickText(root(edit), "驳回")
        // The dialog is looked up among the editor's fragments; single() fails if it never opened
        // or opened twice.
        val reject = edit.supportFragmentManager.fragments.filterIsInstance<RejectDialog>().single()
        reject.requireView().findViewById<MyEditTextContentView>(R.id.edit)!!.getTextView().setText("联系电话有误")
        clickText(reject.requireView(), "确定")
        // The 确定 tap in the RejectDialog leads to a confirmation prompt that must be accepted too
        // before anything is sent.
        confirm()
        waitFor { edit.isFinishing }
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast())
        val t = server.items("team").single { it["id"].asInt == 13 }
        // Team 13 must end with authStatus 2 and carry the reason typed into the dialog.
        assertEquals(2, t["authStatus"].asInt)
        assertEquals("联系电话有误", t["authRefuseReason"].asString)
        // Passes the editor's result code and intent back to the list as the system would on
        // return; after idle, the list no longer shows the handled request.
        shadowOf(list).receiveResult(open.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        AppTestSupport.idle()
        assertEquals(null, findText(root(list), "五象助老服务队"))
    }
}
