/*
 * Covers supplements filed by a team and audited by a manager, checking the activity and recruit
 * records stored in the BackendServer. The activity supplement is a three-step wizard inside a
 * NavHostFragment, and step() returns the view of the current step. The activity is recreated
 * mid-wizard, so the activity and its step view are fetched again, because earlier views belong to
 * the destroyed instance. Forms are filled by row label, and image rows take a local file through
 * setValue. Manager tests go from an activity list to its pending supplements and poll the server
 * until the approval lands.
 */
package com.bravinex.volunteer

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.formRow
import com.bravinex.volunteer.AppTestSupport.imageFile
import com.bravinex.volunteer.AppTestSupport.loginManager
import com.bravinex.volunteer.AppTestSupport.loginTeam
import com.bravinex.volunteer.AppTestSupport.next
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.rowOf
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.type
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.ui.activity.manage.ManageAdditionalHourActivityActivity
import com.bravinex.volunteer.ui.activity.manage.ManageAdditionalHourListActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalActivityAddActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalHourActivityListActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalHourAddActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalHourMainActivity
import com.bravinex.volunteer.ui.fragment.main.team.additional.TeamAdditionalActivityAddVolunteerByNoTeamFragment
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Supplements (补录) filed by a team and audited by the regional manager. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class SupplementJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }

    /** The view of the wizard step shown now (the NavHost's current fragment). */
    private fun step(a: TeamAdditionalActivityAddActivity): View {
        // Idling commits any pending navigation, so the primary navigation fragment is the
        // destination now shown. The !! throws if the host has no current destination.
        AppTestSupport.idle()
        val host = a.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** The 3-step activity supplement (info → volunteers → reason) is stored with its volunteer, pending audit. */
    @Test
    fun teamFilesActivitySupplement() {
        loginTeam()
        val c = Robolectric.buildActivity(TeamAdditionalActivityAddActivity::class.java).setup()
        var add = c.get()
        val info = step(add)
        val form = info.findViewById<ViewGroup>(R.id.layout)!!
        // The info form builds its rows only after its field list loads. More than 20 children
        // shows it is ready for typing.
        waitFor { form.childCount > 20 }
        type(form, "活动名称", "重阳节敬老")
        find<ValidatorImageLayout>(formRow(form, "活动海报"))!!.setValue(imageFile())
        // Selection rows such as category, service target and region are given raw values through
        // type, not picked in dialogs.
        type(form, "服务类别", "2")
        type(form, "服务对象", "1")
        type(form, "活动开始时间", "2024-10-11 09:00:00")
        type(form, "活动截止时间", "2024-10-11 12:00:00")
        type(form, "活动时长", "3")
        type(form, "活动区域", "3")
        type(form, "活动详细地址", "南宁市敬老院,22.81,108.37")
        type(form, "门牌号", "一楼")
        type(form, "活动说明", "陪老人过节")
        type(form, "联系人", "李队长")
        type(form, "联系人手机号", "13900000000")
        tap(info.findViewById<View>(R.id.btnNext)!!)
        // The phone turns on the volunteer step; its pages come back with it.
        step(add)
        c.recreate()
        add = c.get()
        // `add` was replaced by the new instance, and the volunteer step's view is fetched from it
        // again.
        val volunteers = step(add)
        tap(volunteers.findViewById<View>(R.id.radio2)!!)
        AppTestSupport.idle()
        tap(volunteers.findViewById<View>(R.id.btnNext)!!)
        // Continuing with radio2 chosen and no volunteer added is refused with this toast.
        assertEquals("请添加补录志愿者！", ShadowToast.getTextOfLatestToast())
        // After the recreate, the page for volunteers added by ID number may attach later, so the
        // test waits until it exists with a view.
        waitFor { AppTestSupport.allFragments(add).any { it is TeamAdditionalActivityAddVolunteerByNoTeamFragment && it.view != null } }
        val byId = AppTestSupport.allFragments(add).filterIsInstance<TeamAdditionalActivityAddVolunteerByNoTeamFragment>().single().requireView()
        tap(byId.findViewById<View>(R.id.btnAdd)!!)
        AppTestSupport.idle()
        // The entry dialog opened by the page's add button is the latest dialog. Its fields are
        // filled through its window's decor view.
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        dialog.findViewById<MyEditTextView>(R.id.name)!!.setText("王志愿")
        dialog.findViewById<MyEditTextView>(R.id.code)!!.setText("450102199202021233")
        tap(dialog.findViewById<View>(R.id.btnAdd)!!)
        // The added volunteer must be listed before the step moves on.
        seeText(byId, "王志愿")
        tap(volunteers.findViewById<View>(R.id.btnNext)!!)

        val done = step(add)
        val form3 = done.findViewById<ViewGroup>(R.id.layout)!!
        type(form3, "补录原因", "当天未能线上登记")
        find<ValidatorImageListLayout>(formRow(form3, "补录图片"))!!.setValue(imageFile())
        tap(done.findViewById<View>(R.id.submit)!!)
        waitFor { add.isFinishing }
        // The stored activity is marked as a supplement with status "noaudits", so it is left
        // pending audit.
        val a = server.items("activity").single { it["title"].asString == "重阳节敬老" }
        assertEquals(1, a["isAdditional"].asInt)
        assertEquals("noaudits", a["status"].asString)
        // The recruit record is linked through activityId, which ties the added volunteer to the
        // new activity.
        val rec = server.items("recruit").single { it["activityId"].asInt == a["id"].asInt }
        assertEquals(2, rec["volunteerId"].asInt)
    }

    /** Hour supplement list → pick the activity → file the volunteer's hours; it is stored pending and listed. */
    @Test
    fun teamFilesHourSupplement() {
        loginTeam()
        val main = start<TeamAdditionalHourMainActivity>()
        tap(main.findViewById<View>(R.id.btnAdditional)!!)
        val pick = start<TeamAdditionalHourActivityListActivity>(next(main))
        val rv = pick.findViewById<RecyclerView>(R.id.recyclerView)!!
        // findContainingItemView climbs from the matched text to its row, whose add button starts
        // the hour form for that activity.
        tap(rv.findContainingItemView(seeText(rv, "社区环境清洁行动"))!!.findViewById<View>(R.id.add)!!)
        val add = start<TeamAdditionalHourAddActivity>(next(pick))
        val form = add.findViewById<ViewGroup>(R.id.layout)!!
        type(form, "姓名", "王志愿")
        type(form, "身份证号", "450102199202021233")
        type(form, "补录原因", "签退时手机没电")
        find<ValidatorImageListLayout>(formRow(form, "补录图片"))!!.setValue(imageFile())
        tap(add.findViewById<View>(R.id.submit)!!)
        waitFor { add.isFinishing }
        // The hour supplement updates recruit 111 in place: it is marked as a supplement with
        // additionalStatus 0 and the typed reason.
        val rec = server.items("recruit").single { it["id"].asInt == 111 }
        assertEquals(1, rec["isAdditional"].asInt)
        assertEquals(0, rec["additionalStatus"].asInt)
        assertEquals("签退时手机没电", rec["additionalRecording"].asString)

        // A fresh main screen must list the activity that now holds a supplement.
        val again = start<TeamAdditionalHourMainActivity>()
        seeText(root(again), "社区环境清洁行动")
    }

    /** Hour-supplement audit → the activity's pending supplements → batch: select all, approve. */
    @Test
    fun managerApprovesHourSupplements() {
        loginManager()
        val list = start<ManageAdditionalHourActivityActivity>(Intent(app, ManageAdditionalHourActivityActivity::class.java).putExtra("type", 1))
        val item = rowOf(seeText(root(list), "敬老院探访"))
        clickText(item, "时长补录审核")
        val hours = start<ManageAdditionalHourListActivity>(next(list))
        seeText(root(hours), "王志愿")
        hours.findViewById<View>(R.id.btnOk)!!.let { ok ->
            tap(hours.findViewById<View>(R.id.btnAll)!!)
            AppTestSupport.idle()
            tap(ok)
            // After tapping btnAll, OK still finds no volunteer selected and only shows this
            // toast. Selection comes from btnCheckAll, and only after that tap does OK lead to the
            // confirmation that confirm() accepts.
            assertEquals("请选择要通过审核的志愿者!", ShadowToast.getTextOfLatestToast())
            tap(hours.findViewById<View>(R.id.btnCheckAll)!!)
            AppTestSupport.idle()
            tap(ok)
        }
        confirm()
        // Approval is stored by the server after the confirmation, so recruit 112's status is
        // polled until it reads 1.
        waitFor { server.items("recruit").single { it["id"].asInt == 112 }["additionalStatus"].asInt == 1 }
    }

    /** The manager's project-supplement audit lists the pending supplement; approving it finishes the activity. */
    @Test
    fun managerApprovesProjectSupplement() {
        loginManager()
        val list = start<ManageAdditionalHourActivityActivity>(Intent(app, ManageAdditionalHourActivityActivity::class.java).putExtra("type", 2))
        val title = seeText(root(list), "春节慰问补录")
        val item = rowOf(title)
        tap(item.findViewById<View>(R.id.btnAdditional)!!)
        val intent = next(list, TeamActivityInfoActivity::class.java)
        // The row's supplement button must open the activity detail with additionalTag set.
        assertEquals(true, intent.getBooleanExtra("additionalTag", false))
        val info = start<TeamActivityInfoActivity>(intent)
        // The approve button becomes visible only after the detail loads, so it is not tapped
        // before then.
        waitFor { info.findViewById<View>(R.id.btnOk)!!.visibility == View.VISIBLE }
        tap(info.findViewById<View>(R.id.btnOk)!!)
        waitFor { info.isFinishing }
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast())
        // Approving the project supplement moves activity 103 to "finished".
        assertEquals("finished", server.items("activity").single { it["id"].asInt == 103 }["status"].asString)
    }
}
