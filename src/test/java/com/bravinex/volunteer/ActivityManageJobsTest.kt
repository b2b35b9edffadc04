/*
 * Drives the team-side activity screens against the BackendServer from AppTestSupport. It covers a
 * volunteer's clock-in management, publishing, detail, sign-in records, the sign-in code,
 * recruitment audit, reporting and a parent team's activity audit. Each screen is started with the
 * intent the previous one launched. Success is judged both on screen and by the records the server
 * stored, so the checks also pin the shape of what the app sends.
 */
package com.bravinex.volunteer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.byHint
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.formRow
import com.bravinex.volunteer.AppTestSupport.imageFile
import com.bravinex.volunteer.AppTestSupport.loginTeam
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.next
import com.bravinex.volunteer.AppTestSupport.pickTime
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.type
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.ui.activity.activity.ActivitySignInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityAddActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityListActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityRecruitAuditActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityReportedActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivitySignActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditActivityInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditActivityListActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.clock.VolunteerClockInInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.clock.VolunteerClockInListActivity
import com.bravinex.volunteer.ui.dialog.ActivitySignCodeDialog
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import com.bravinex.volunteer.util.UserModule
import com.yanzhenjie.recyclerview.SwipeMenuView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** My clock-ins; a team publishes, manages, audits and reports its activities; a parent team audits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityManageJobsTest {
    /**
     * Read through items(name) to check what each action stored.
     */
    private lateinit var server: BackendServer

    /**
     * Waits for outstanding calls so none of them run into the next test.
     */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }

    /** My clock-ins list opens a clock-in's detail; swipe-delete removes it on the server and in the list. */
    @Test
    fun myClockInsOpenAndSwipeDelete() {
        loginVolunteer()
        val list = start<VolunteerClockInListActivity>()
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        tap(seeText(rv, "陪老人聊天读报"))
        // Tapping the clock-in's text opens its detail for activity 101.
        assertEquals(101, next(list, VolunteerClockInInfoActivity::class.java).getIntExtra("activityId", 0))

        // the row's right swipe menu, swiped open: its "删除" item
        val item = rv.getChildAt(0) as ViewGroup
        // Takes the first SwipeMenuView child that has items, skipping empty menus.
        val menu = (0 until item.childCount).map { item.getChildAt(it) }.filterIsInstance<SwipeMenuView>().first { it.childCount > 0 }
        item.scrollTo(menu.width, 0) // where the drag leaves it
        tap(menu.getChildAt(0))
        // Both the server record 1300 and the list row must disappear.
        waitFor { server.items("clock").none { it["id"].asInt == 1300 } }
        waitFor { rv.adapter!!.itemCount == 0 }
    }

    /** A team fills the publish form and submits; the activity is stored pending audit for the team. */
    @Test
    fun teamPublishesActivity() {
        loginTeam()
        val add = start<TeamActivityAddActivity>()
        val form = add.findViewById<ViewGroup>(R.id.layout)!!
        // The form rows are added after start, so typing waits until more than 30 exist.
        waitFor { form.childCount > 30 }
        tap(byHint(add, "请选择活动结束日期")) // the end first: refused while no start is chosen
        pickTime(add, "请选择活动开始日期")
        assertTrue(byHint(add, "请选择活动开始日期").text.isNotBlank())
        // type finds a row by its title and fills in its value; picker rows take the text the
        // picker would produce, such as ids or an address followed by coordinates.
        type(form, "项目名称", "河道清理")
        type(form, "服务对象", "1")
        type(form, "服务类别", "1")
        type(form, "活动开始时间", "2030-09-01 09:00:00")
        type(form, "活动结束时间", "2030-09-01 12:00:00")
        type(form, "项目区域", "3")
        type(form, "选择项目地址", "南宁市邕江,22.81,108.37")
        type(form, "门牌号", "南岸码头")
        type(form, "项目说明", "清理河道垃圾")
        type(form, "联系人", "李队长")
        type(form, "联系人手机号", "13900000000")
        type(form, "招募人数", "5")
        type(form, "招募开始日期", "2030-08-01 09:00:00")
        type(form, "招募截止日期", "2030-08-31 09:00:00")
        type(form, "招募要求", "身体健康")
        find<Switch>(formRow(form, "招募范围"))!!.performClick() // recruits from chosen teams (the row title is its word)
        type(form, "招募团队列表", "10,11") // the team picker's ids
        tap(find<CheckBox>(formRow(form, "《发布项目服务协议》"))!!)
        tap(add.findViewById<View>(R.id.submit)!!)
        // Finishing is taken as the sign that the submit went through.
        waitFor { add.isFinishing }
        val saved = server.items("activity").single { it["title"].asString == "河道清理" }
        assertEquals(10, saved["teamId"].asInt)
        // The stored address is the picked address's name, without its coordinates, followed by
        // the door number.
        assertEquals("南宁市邕江南岸码头", saved["address"].asString)
        // A new activity waits for audit under the status noaudits.
        assertEquals("noaudits", saved["status"].asString)
        // The chosen team ids are stored as a JSON array, [10,11].
        assertEquals("[10,11]", saved["ids"].toString())
    }

    /** The team's activity list → detail → sign-in records of its volunteers → one volunteer's record. */
    @Test
    fun teamActivitiesDetailAndSignRecords() {
        loginTeam()
        // The logged-in team's type and relegation go to the list as extras.
        val team = UserModule.instance.teamInfoBean!!
        val list = start<TeamActivityListActivity>(Intent(app, TeamActivityListActivity::class.java)
            .putExtra("teamType", team.type).putExtra("relegation", team.relegation))
        // Opening the ended activity from the team's list leads to its detail, where btnSign shows
        // once the detail has loaded.
        seeText(root(list), "敬老院探访").let { tap(it) }
        val info = start<TeamActivityInfoActivity>(next(list))
        waitFor { info.findViewById<View>(R.id.btnSign)!!.visibility == View.VISIBLE }
        tap(info.findViewById<View>(R.id.btnSign)!!)
        val sign = start<TeamActivitySignActivity>(next(info))
        // Each record row shows the sign-in time with its full date.
        val row = seeText(root(sign), "已签到：2024-03-01 09:00:00")
        assertTrue(texts(root(sign)).contains("张志愿"))
        val rv = sign.findViewById<RecyclerView>(R.id.recyclerView)!!
        tap(row)
        // Tapping a record opens that volunteer's own records, with volunteer id 1.
        assertEquals(1, next(sign, ActivitySignInfoActivity::class.java).getIntExtra("volunteerId", 0))
    }

    /** An own recruiting activity shows its sign-in QR code; the dialog saves it. */
    @Test
    fun signInCodeShownAndSaved() {
        loginTeam()
        val info = start<TeamActivityInfoActivity>(Intent(app, TeamActivityInfoActivity::class.java).putExtra("activityId", 100))
        waitFor { info.findViewById<View>(R.id.btnAudit)!!.visibility == View.VISIBLE }
        tap(info.findViewById<View>(R.id.share)!!)
        AppTestSupport.idle()
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<ActivitySignCodeDialog>().single()
        // The save starts when the dialog's title view is tapped, and success shows only in the
        // toast.
        tap(dialog.requireView().findViewById<View>(R.id.title)!!)
        waitFor { ShadowToast.getTextOfLatestToast() == "图片保存成功" }
    }

    /** Detail → recruitment audit lists the pending applicant; approving updates the server, the list and the
     *  header's count of approved applications, which the detail counts again when opened anew. */
    @Test
    fun recruitmentAuditApproves() {
        loginTeam()
        // Builds a new detail screen and audit screen on each call, so the second call shows what
        // the server now counts.
        fun openAudit(): TeamActivityRecruitAuditActivity {
            val info = start<TeamActivityInfoActivity>(Intent(app, TeamActivityInfoActivity::class.java).putExtra("activityId", 100))
            waitFor { info.findViewById<View>(R.id.btnAudit)!!.visibility == View.VISIBLE }
            tap(info.findViewById<View>(R.id.btnAudit)!!)
            return start(next(info))
        }
        val audit = openAudit()
        val rv = audit.findViewById<RecyclerView>(R.id.recyclerView)!!
        val name = seeText(rv, "王志愿")
        val count = audit.findViewById<TextView>(R.id.recruitCount)!!
        assertEquals("0", count.text.toString()) // none approved yet
        tap(rv.findContainingItemView(name)!!.findViewById<View>(R.id.btnOk)!!)
        confirm()
        // Approving sets recruit 111 to status 1 on the server, removes its row and raises the
        // header count from 0 to 1.
        waitFor { server.items("recruit").single { it["id"].asInt == 111 }["status"].asInt == 1 }
        waitFor { rv.adapter!!.itemCount == 0 }
        assertEquals("1", count.text.toString())
        assertEquals("1", openAudit().findViewById<TextView>(R.id.recruitCount)!!.text.toString())
    }

    /** The report form of an ended activity uploads its image and stores the report. */
    @Test
    fun reportActivityResults() {
        loginTeam()
        val report = start<TeamActivityReportedActivity>(Intent(app, TeamActivityReportedActivity::class.java)
            .putExtra("activityId", 101).putExtra("position", 0))
        val form = report.findViewById<ViewGroup>(R.id.layout)!!
        type(form, "上报内容", "陪伴老人二十位")
        type(form, "受众人数", "20")
        // setValue puts the image file straight into the image row, skipping the picker.
        find<ValidatorImageListLayout>(formRow(form, "上报图片"))!!.setValue(imageFile())
        tap(report.findViewById<View>(R.id.submit)!!)
        waitFor { report.isFinishing }
        // The form returns RESULT_OK to its caller when it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(report).resultCode)
        val a = server.items("activity").single { it["id"].asInt == 101 }
        // The report stores the audience count, sets canReport to 0 and records the uploaded image
        // under the file path.
        assertEquals(20, a["audienceNumber"].asInt)
        assertEquals(0, a["canReport"].asInt)
        assertTrue(a["fileNames"].asString.contains("/volunteers/file/"))
    }

    /** Audit management → activity audit lists the sub-team's pending activity; passing it releases it. */
    @Test
    fun parentTeamAuditsSubTeamActivity() {
        loginTeam()
        val main = start<TeamAuditMainActivity>()
        // The audit menu leads to the list of sub-teams' pending activities, and passing one on
        // its detail screen finishes that screen.
        tap(main.findViewById<View>(R.id.btnAuditActivity)!!)
        val list = start<TeamAuditActivityListActivity>(next(main))
        seeText(root(list), "社区义诊宣传").let { tap(it) }
        val info = start<TeamAuditActivityInfoActivity>(next(list))
        seeText(root(info), "社区义诊宣传")
        tap(info.findViewById<View>(R.id.btnPass)!!)
        confirm()
        waitFor { info.isFinishing }
        assertEquals("活动审核成功", ShadowToast.getTextOfLatestToast())
        // Passing sets activity 102's status to released.
        assertEquals("released", server.items("activity").single { it["id"].asInt == 102 }["status"].asString)
    }
}
