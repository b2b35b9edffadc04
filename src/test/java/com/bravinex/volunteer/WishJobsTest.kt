/*
 * These Robolectric tests drive the wish screens against a BackendServer fixture. Each test signs
 * in as a volunteer, team or manager and opens a list activity. It then brings up each detail or
 * form activity from the intent the previous screen started, through start and next. Finally it
 * checks the latest toast and the records the server holds under "wish". setUp fetches a fresh
 * server handle before every test, and settleCalls hands over to AppTestSupport.awaitCalls after
 * it. Assertions read records back through item, so they check what reached the server, not only
 * what the screen shows.
 */
package com.bravinex.volunteer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.byHint
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.loginManager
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
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.activity.manage.ManageWishActivity
import com.bravinex.volunteer.ui.activity.manage.ManageWishInfoAuditActivity
import com.bravinex.volunteer.ui.activity.team.user.wish.TeamAccomplishWishActivity
import com.bravinex.volunteer.ui.activity.team.user.wish.TeamWishListActivity
import com.bravinex.volunteer.ui.activity.volunteer.wish.VolunteerWishListActivity
import com.bravinex.volunteer.ui.activity.wish.WishAddActivity
import com.bravinex.volunteer.ui.activity.wish.WishInfoActivity
import com.bravinex.volunteer.ui.activity.wish.WishListActivity
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.dialog.wish.AppraiseDialog
import com.bravinex.volunteer.ui.dialog.wish.WishReceiveDialog
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.util.ItemClickTool
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Wishes (微心愿). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class WishJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() { server = AppTestSupport.server() }

    /**
     * Looks a wish up by its numeric id and gives null when none matches; myWishesCancelAndRate
     * relies on that null to see that wish 604 was removed.
     */
    private fun item(id: Int) = server.items("wish").firstOrNull { it["id"].asInt == id }

    /**
     * Passes a menu bean with content type "1" and tag "btn_wish" to ItemClickTool. It then takes
     * the activity it launched from Robolectric's record of the next started intent. If
     * ItemClickTool starts nothing, that record is null and start receives null.
     */
    private fun openWishes(): WishListActivity {
        ItemClickTool.instance.itemClick(app, MenuModuleDataBean(contentType = "1", tag = "btn_wish"))
        return start(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun browsePublicWishesWithMyCount() {
        loginVolunteer()
        val list = openWishes()
        seeText(tab(list, "wishType", 1), "希望有人教老人用智能手机")
        seeText(tab(list, "wishType", 0), "孩子需要课外辅导书")
        // Shows the tabs filter: the wish found under tab 1 must be absent from tab 0.
        assertTrue(findText(tab(list, "wishType", 0), "希望有人教老人用智能手机") == null)
        // The count label is polled with waitFor until it reads 5 rather than read once, so a
        // value filled in later still passes.
        waitFor { list.findViewById<TextView>(R.id.wishCount)!!.text.toString() == "5" }
    }

    @Test
    fun volunteerPostsAWish() {
        loginVolunteer()
        val list = openWishes()
        tap(list.findViewById<View>(R.id.btnWishAdd)!!)
        val form = start<WishAddActivity>(next(list))
        seeText(form, "是否公开")
        byHint(form, "请输入心愿内容").text = "想给社区图书角添些新书"
        byHint(form, "请输入详细地址").text = "南宁市青秀区图书角"
        // Picking the "是" radio button is expected to reach the server as isPublic "1", as
        // asserted below.
        tap(find<RadioButton>(root(form)) { it.text == "是" }!!)
        tap(find<android.widget.CheckBox>(root(form))!!)
        tap(form.findViewById<View>(R.id.submit)!!)
        // The form finishing is the signal that the submit went through; only after it are the
        // toast and the new record checked.
        waitFor { form.isFinishing }
        assertEquals("心愿提交成功", ShadowToast.getTextOfLatestToast())
        // The new wish is taken as the last item in the server's list. The test never enters
        // userId or regionId, so "1" and "3" are expected to come from the logged-in volunteer.
        val wish = server.items("wish").last()
        assertEquals("想给社区图书角添些新书", wish["description"].asString)
        assertEquals("1", wish["userId"].asString)
        assertEquals("1", wish["isPublic"].asString)
        assertEquals("3", wish["regionId"].asString)
    }

    @Test
    fun teamClaimsAWish() {
        loginTeam()
        val list = openWishes()
        tap(rowOf(seeText(tab(list, "wishType", 1), "希望有人教老人用智能手机")))
        val info = start<WishInfoActivity>(next(list))
        tap(seeText(info, "帮他实现心愿"))
        // idle runs before the lookup so the WishReceiveDialog shown by the tap is in the fragment
        // manager; single() throws if none or more than one is there.
        AppTestSupport.idle()
        info.supportFragmentManager.fragments.filterIsInstance<WishReceiveDialog>().single()
            .requireView().findViewById<View>(R.id.btnPass)!!.let { tap(it) }
        waitFor { info.isFinishing }
        assertEquals("心愿领取成功", ShadowToast.getTextOfLatestToast())
        // After the claim, wish 601 must have status 1 and handleTeamId 10, the team expected from
        // loginTeam.
        assertEquals(1, item(601)!!["status"].asInt)
        assertEquals(10, item(601)!!["handleTeamId"].asInt)
    }

    @Test
    fun myWishesCancelAndRate() {
        loginVolunteer()
        val list = start<VolunteerWishListActivity>(Intent(app, VolunteerWishListActivity::class.java))
        // On tab 0, the btnAppraise button of the health-talk wish leads to a confirmation; once
        // confirmed, wish 604 must vanish from the server.
        tap(rowOf(seeText(tab(list, "wishType", 0), "希望社区举办健康讲座")).findViewById<View>(R.id.btnAppraise)!!)
        confirm()
        waitFor { item(604) == null }

        tap(rowOf(seeText(tab(list, "wishType", 1), "孩子需要课外辅导书")).findViewById<View>(R.id.btnAppraise)!!)
        AppTestSupport.idle()
        // The AppraiseDialog sits in the child fragment manager of the tab fragment whose wishType
        // argument is 1, not in the activity's manager, so that fragment is found first.
        val frag = list.supportFragmentManager.fragments.first { it.arguments?.getInt("wishType") == 1 }
        val dialog = frag.childFragmentManager.fragments.filterIsInstance<AppraiseDialog>().single().requireView()
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 5f
        find<EditText>(dialog.findViewById(R.id.edit)!!)!!.setText("非常感谢")
        tap(dialog.findViewById<View>(R.id.btn)!!)
        // Polls until wish 603 holds the score 5 set on the rating bar, then checks the typed
        // evaluation.
        waitFor { item(603)!!["score"].asInt == 5 }
        assertEquals("非常感谢", item(603)!!["evaluation"].asString)
    }

    @Test
    fun teamCompletesAClaimedWish() {
        loginTeam()
        val list = start<TeamWishListActivity>(Intent(app, TeamWishListActivity::class.java))
        val todo = tab(list, "wishType", 0)
        tap(rowOf(seeText(todo, "小区需要义务理发")))
        assertTrue(findText(todo, "希望有人教老人用智能手机") == null)
        val info = start<WishInfoActivity>(next(list))
        tap(seeText(info, "完成"))
        val form = start<TeamAccomplishWishActivity>(next(info))
        seeText(form, "服务人员")
        byHint(form, "请输入志愿者姓名").text = "张志愿"
        pickTime(form, "请选择处理时间")
        byHint(form, "请输入心愿内容").text = "已上门为老人理发，并为同楼三位行动不便的老人理了发"
        // What the picker hands back: a local image path (PictureSelector needs MediaStore content).
        val photo = File(app.cacheDir, "wish.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        // The image list is handed the file path directly instead of going through the picker, so
        // the imageList size of 1 asserted below is this single path.
        find<ValidatorImageListLayout>(root(form))!!.setValue(photo.absolutePath)
        tap(form.findViewById<View>(R.id.submit)!!)
        waitFor { form.isFinishing }
        val wish = item(602)!!
        assertEquals(2, wish["status"].asInt)
        assertEquals("已上门为老人理发，并为同楼三位行动不便的老人理了发", wish["teamResults"].asString)
        assertEquals(1, wish["imageList"].asJsonArray.size())
        // The info activity is expected to finish as well once the form is done, but only after
        // idle has let pending work run.
        AppTestSupport.idle()
        assertTrue(info.isFinishing)
    }

    @Test
    fun managerAuditsAWish() {
        loginManager()
        // The list opens with extra viewType 1, and the health-talk wish must appear in that view.
        val list = start<ManageWishActivity>(Intent(app, ManageWishActivity::class.java).putExtra("viewType", 1))
        tap(rowOf(seeText(list, "希望社区举办健康讲座")))
        val audit = start<ManageWishInfoAuditActivity>(next(list))
        seeText(audit, "是否合规")
        tap(byHint(audit, "请选择"))
        AppTestSupport.idle()
        // Clicking the first entry of the dictionary list is expected to leave wish 604 with type
        // 1, status 0 and an empty violationReason, as asserted below.
        audit.supportFragmentManager.fragments.filterIsInstance<SelectDictDialog>().single()
            .requireView().findViewById<ListView>(R.id.listView)!!.performItemClick(null, 0, 0)
        tap(audit.findViewById<View>(R.id.submit)!!)
        waitFor { audit.isFinishing }
        assertEquals("处理完成", ShadowToast.getTextOfLatestToast())
        assertEquals(1, item(604)!!["type"].asInt)
        assertEquals(0, item(604)!!["status"].asInt)
        assertEquals("", item(604)!!["violationReason"].asString)
    }
}
