/*
 * Exercises service booking and dispatch for volunteer and team users against the BackendServer.
 * Screens are chained by hand: start creates an activity from an Intent, and next returns the
 * Intent the given activity started. Each screen therefore comes up in the order a user would
 * reach it. Results are checked on screen and in the server's stored records, read by kind and id
 * through `item`. Dialogs are looked up in fragment managers after idling, because they are added
 * through fragment transactions.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.openMe
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.imageFile
import com.bravinex.volunteer.AppTestSupport.waitText
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import android.widget.RatingBar
import androidx.fragment.app.FragmentActivity
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.byHint
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.loginTeam
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.next
import com.bravinex.volunteer.AppTestSupport.pickTime
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.rowOf
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.tab
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.activity.share.ShareSubscribeAppointmentActivity
import com.bravinex.volunteer.ui.activity.share.ShareSubscribeInfoActivity
import com.bravinex.volunteer.ui.activity.share.ShareSubscribeListActivity
import com.bravinex.volunteer.ui.activity.share.ShareSubscribeTypeActivity
import com.bravinex.volunteer.ui.activity.team.user.TeamVolunteerSelectListActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamSharAddActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamSharOrderAddActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamShareListActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamShareTypeActivity
import com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder.TeamDistributeOrderAppearActivity
import com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder.TeamDistributeOrderListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerDemandInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareDemandListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareTypeActivity
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.ui.activity.volunteer.distributeOrder.VolunteerDistributeOrderInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.distributeOrder.VolunteerDistributeOrderListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareListActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.dialog.wish.AppraiseDialog
import com.bravinex.volunteer.util.ItemClickTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Service booking (点单) and dispatch (派单). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class OrderJobsTest {
    /**
     * Set in setUp for each test. Records that a submit, cancel or rating changes are read from
     * it.
     */
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() { server = AppTestSupport.server() }

    @Test
    fun bookAServiceFromCategoryToAppointment() {
        loginVolunteer()
        // The menu entry is routed through ItemClickTool with a module bean. The activity it
        // launches is taken from the application's shadow.
        ItemClickTool.instance.itemClick(app, MenuModuleDataBean(contentType = "1", tag = "btn_order"))
        val type = start<ShareSubscribeTypeActivity>(shadowOf(app).nextStartedActivity)
        val grid = type.findViewById<GridView>(R.id.gridView)!!
        // Waits until the adapter reports two categories and both rows are laid out. getChildAt(0)
        // is only safe to tap once the rows exist as views.
        waitFor { grid.adapter.count == 2 && grid.childCount == 2 }
        tap(grid.getChildAt(0))

        val list = start<ShareSubscribeListActivity>(next(type))
        val row = seeText(list, "阳光志愿服务队")
        tap(rowOf(row))

        val info = start<ShareSubscribeInfoActivity>(next(list))
        seeText(info, "上门清洁服务")
        tap(seeText(info, "立即预约"))

        val form = start<ShareSubscribeAppointmentActivity>(next(info))
        seeText(form, "服务时间")
        byHint(form, "请输入详细地址").text = "南宁市青秀区民族大道1号"
        byHint(form, "请输入备注内容").text = "家中老人需要打扫"
        tap(byHint(form, "请选择服务时间"))
        // Idling commits the TimeSelectDialog transaction. Its OK is then tapped without changing
        // anything, so the dialog's own default time is taken.
        AppTestSupport.idle()
        form.supportFragmentManager.fragments.filterIsInstance<TimeSelectDialog>().single()
            .requireView().findViewById<View>(R.id.btnOk)!!.let { tap(it) }
        tap(form.findViewById<View>(R.id.submit)!!)
        // The form finishes only after a successful submit, so the toast and the stored record are
        // checked after this wait.
        waitFor { form.isFinishing }
        assertEquals("预约成功...", ShadowToast.getTextOfLatestToast())
        // last() reads the most recently stored booking, so any records that were already there do
        // not affect the checks.
        val booked = server.items("subscribe").last()
        assertEquals("700", booked["shareId"].asString)
        assertEquals("1", booked["userId"].asString)
        assertEquals("南宁市青秀区民族大道1号", booked["serviceAddress"].asString)
        assertEquals("张志愿", booked["userName"].asString)
    }

    @Test
    fun myBookingsCancelAndRate() {
        loginVolunteer()
        val type = start<VolunteerShareTypeActivity>(meItem("我的点单"))
        clickText(root(type), "普通预约")
        val list = start<VolunteerShareListActivity>(next(type))
        // tab() returns the list's tab whose shareType argument is 0, and the row holding the team
        // line is tapped to open its detail.
        tap(rowOf(seeText(tab(list, "shareType", 0), "服务团队：阳光志愿服务队")))
        val info = start<VolunteerShareInfoActivity>(next(list))
        seeText(info, "家中需要大扫除")
        tap(seeText(info, "取消预约"))
        // Cancelling goes through a confirmation dialog. Record 720's status is expected to be 4
        // once the detail screen finishes.
        confirm()
        waitFor { info.isFinishing }
        assertEquals(4, item("subscribe", 720)["status"].asInt)

        // The list activity is still alive under the finished detail, so its tab with shareType 2
        // can be opened and rated directly.
        val done = tab(list, "shareType", 2)
        rate(list, rowOf(seeText(done, "服务团队：阳光志愿服务队")), "shareType", 2, 4f, "服务很及时")
        // The rating is sent to the server after the dialog's button is tapped, so the stored
        // score is polled rather than read at once.
        waitFor { item("subscribe", 721)["score"].asInt == 4 }
        assertEquals("服务很及时", item("subscribe", 721)["evaluation"].asString)
    }

    @Test
    fun myDemandsViewCancelAndRate() {
        loginVolunteer()
        val type = start<VolunteerShareTypeActivity>(meItem("我的点单"))
        clickText(root(type), "自提需求")
        val list = start<VolunteerShareDemandListActivity>(next(type))
        tap(rowOf(waitText(tab(list, "demandType", 0), "家里水管漏水需要维修")))
        val info = start<VolunteerDemandInfoActivity>(next(list))
        waitText(info, "南宁市青秀区民族大道2号")
        tap(waitText(info, "取消预约"))
        confirm()
        waitFor { info.isFinishing }
        assertEquals(4, item("demand", 711)["status"].asInt)
        // After the cancel, the tab with demandType 2 must still list its demand.
        waitText(tab(list, "demandType", 2), "代购香烟")

        rate(list, rowOf(waitText(tab(list, "demandType", 1), "帮忙修理自行车")), "demandType", 1, 5f, "修得很好")
        waitFor { item("demand", 714)["score"].asInt == 5 }
        assertEquals("修得很好", item("demand", 714)["evaluation"].asString)
    }

    /** Rates [row]'s service in the AppraiseDialog of the list's tab whose [arg] is [value]. */
    private fun rate(list: FragmentActivity, row: View, arg: String, value: Int, score: Float, text: String) {
        // Idling after the tap commits the AppraiseDialog transaction before the fragments are
        // searched.
        tap(row.findViewById<View>(R.id.btnAppraise)!!)
        AppTestSupport.idle()
        // A fragment without the key reads -1, and one with no arguments gives null, so neither
        // matches a tab value of 0 or more. first() throws if no tab matches.
        val frag = list.supportFragmentManager.fragments.first { it.arguments?.getInt(arg, -1) == value }
        // The dialog is held by the tab fragment's child fragment manager, not by the activity's.
        val dialog = frag.childFragmentManager.fragments.filterIsInstance<AppraiseDialog>().single().requireView()
        // Setting the rating directly skips touch handling on the bar.
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = score
        find<EditText>(dialog.findViewById(R.id.edit)!!)!!.setText(text)
        tap(dialog.findViewById<View>(R.id.btn)!!)
    }

    @Test
    fun myDispatchedOrders() {
        loginVolunteer()
        // The dispatched-order list is started directly from an Intent instead of through a menu.
        val list = start<VolunteerDistributeOrderListActivity>(Intent(app, VolunteerDistributeOrderListActivity::class.java))
        tap(rowOf(seeText(tab(list, "distributeType", 1), "帮忙搬运旧家具")))
        val info = start<VolunteerDistributeOrderInfoActivity>(next(list))
        seeText(info, "南宁市西乡塘区")
        assertTrue(texts(root(info)).contains("张志愿"))
    }

    @Test
    fun teamPublishesAService() {
        loginTeam()
        val form = start<TeamSharAddActivity>(Intent(app, TeamSharAddActivity::class.java))
        seeText(form, "类型选择")
        tap(byHint(form, "请选择类型选择"))
        AppTestSupport.idle()
        val lv = form.supportFragmentManager.fragments.filterIsInstance<SelectDictDialog>().single()
            .requireView().findViewById<ListView>(R.id.listView)!!
        // Clicking position 0 with a null view selects the first category. The stored
        // serviceCategory is checked against it later.
        lv.performItemClick(null, 0, 0)
        // 服务区域 from the region dialog, confirmed with its 提交
        tap(byHint(form, "请选择服务区域"))
        // The region choices sit in the dialog's window decor view, which requireDialog reaches.
        val region = form.supportFragmentManager.fragments.filterIsInstance<RegionDialog>().single().requireDialog().window!!.decorView
        clickText(region, "南宁市")
        clickText(region, "提交")
        pickTime(form, "请选择服务开始日期")
        pickTime(form, "请选择服务截止日期")
        byHint(form, "可以提供的具体服务").text = "周末上门维修家电"
        tap(find<CheckBox>(root(form))!!)
        tap(form.findViewById<View>(R.id.submit)!!)
        // The form finishes only on a successful submit, after which the newest share record is
        // checked.
        waitFor { form.isFinishing }
        // The stored service must carry the typed detail plus the category, team and region ids
        // that the dialogs and team login supply.
        val share = server.items("share").last()
        assertEquals("周末上门维修家电", share["serviceDetail"].asString)
        assertEquals("1", share["serviceCategory"].asString)
        assertEquals("10", share["teamId"].asString)
        assertEquals("3", share["regionId"].asString)
    }

    @Test
    fun regionDialogSurvivesATurn() {
        loginTeam()
        val c = Robolectric.buildActivity(TeamSharAddActivity::class.java, Intent(app, TeamSharAddActivity::class.java)).setup()
        tap(byHint(c.get(), "请选择服务区域"))
        AppTestSupport.idle()
        // Recreating destroys and restores the activity. single() then requires that the region
        // dialog comes back exactly once, and waitText requires that its regions are shown again.
        c.recreate()
        AppTestSupport.idle()
        waitText(c.get().supportFragmentManager.fragments.filterIsInstance<RegionDialog>().single().requireDialog().window!!.decorView, "南宁市")
    }

    @Test
    fun teamAcceptsABookingAndAssignsAVolunteer() {
        loginTeam()
        val type = start<TeamShareTypeActivity>(meItem("群众点单"))
        clickText(root(type), "普通预约")
        val list = start<TeamShareListActivity>(next(type))
        // The order button inside the booking's row starts the assignment form.
        tap(rowOf(seeText(tab(list, "type", 0), "联系人：张志愿")).findViewById<View>(R.id.btnOrder)!!)
        val add = start<TeamSharOrderAddActivity>(next(list))
        seeText(add, "指派志愿者")
        tap(byHint(add, "请选择志愿者"))
        // The Intent the form started for the volunteer picker is kept, so that the picker's
        // result can be matched to that request.
        val pick = next(add)
        val sel = start<TeamVolunteerSelectListActivity>(pick)
        tap(rowOf(seeText(sel, "张志愿")))
        tap(sel.findViewById<View>(R.id.btnOk)!!)
        // Robolectric does not hand results back on its own. receiveResult gives the form the
        // picker's result Intent with RESULT_OK, as a return from the picker would.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).resultIntent)
        pickTime(add, "请选择处理时间")
        tap(add.findViewById<View>(R.id.submit)!!)
        waitFor { add.isFinishing }
        // Assigning updates booking 720 in place. Its status, volunteer and team are checked
        // there.
        val order = item("subscribe", 720)
        assertEquals(1, order["status"].asInt)
        assertEquals("1", order["volunteerId"].asString)
        assertEquals(10, order["orderTeamId"].asInt)
    }

    @Test
    fun teamReceivesADispatchedDemandAndReportsItWithPhotos() {
        loginTeam()
        val type = start<TeamShareTypeActivity>(meItem("群众点单"))
        clickText(root(type), "自提需求")
        val list = start<TeamDistributeOrderListActivity>(next(type))
        // The order button in the tab whose type argument is 1 takes the demand on the spot, with
        // no form. The stored status and team are therefore polled.
        tap(rowOf(waitText(tab(list, "type", 1), "社区老人需要助餐")).findViewById<View>(R.id.btnOrder)!!)
        waitFor { item("demand", 712)["status"].asInt == 2 }
        assertEquals(10, item("demand", 712)["teamId"].asInt)

        // The report button in the tab whose type argument is 2 opens the completion form for that
        // demand.
        tap(rowOf(waitText(tab(list, "type", 2), "楼道需要清理小广告")).findViewById<View>(R.id.btnAppear)!!)
        val form = start<TeamDistributeOrderAppearActivity>(next(list))
        waitText(form, "服务人员")
        byHint(form, "请输入相关服务人员姓名").text = "李队长"
        pickTime(form, "请选择")
        byHint(form, "请填写处理结果").text = "已清理干净"
        find<ValidatorImageListLayout>(root(form))!!.setValue(imageFile("demand.png")) // what the picker hands back: a local path
        tap(form.findViewById<View>(R.id.submit)!!)
        waitFor { form.isFinishing }
        val demand = item("demand", 713)
        assertEquals(3, demand["status"].asInt)
        assertEquals("已清理干净", demand["teamResults"].asString)
        val path = demand["imageList"].asJsonArray.single().asJsonObject["path"].asString
        assertTrue(path, path.contains("/volunteers/file/")) // the uploaded image, not the phone's path
    }

    /** MainActivity → 我的 → the menu item [title]; returns what it starts. */
    private fun meItem(title: String): Intent = openMe(title).let { main -> clickText(root(main), title); next(main) }

    /**
     * Takes the first stored record of `kind` whose id matches. first() throws if no such record
     * exists.
     */
    private fun item(kind: String, id: Int) = server.items(kind).first { it["id"].asInt == id }
}
