package com.bravinex.volunteer

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.TextView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.JobsO.app
import com.bravinex.volunteer.JobsO.byHint
import com.bravinex.volunteer.JobsO.confirm
import com.bravinex.volunteer.JobsO.find
import com.bravinex.volunteer.JobsO.login
import com.bravinex.volunteer.JobsO.next
import com.bravinex.volunteer.JobsO.pickTime
import com.bravinex.volunteer.JobsO.root
import com.bravinex.volunteer.JobsO.rowOf
import com.bravinex.volunteer.JobsO.start
import com.bravinex.volunteer.JobsO.tab
import com.bravinex.volunteer.JobsO.waitIn
import com.bravinex.volunteer.JobsO.waitView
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** W1–W6: wishes (微心愿). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough that whole lists and forms are laid out
class WishJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() { server = AppTestSupport.server() }

    private fun item(id: Int) = server.items("wish").firstOrNull { it["id"].asInt == id }

    private fun openWishes(): WishListActivity {
        ItemClickTool.instance.itemClick(app, MenuModuleDataBean(contentType = "1", tag = "btn_wish"))
        return start(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun w1_browsePublicWishesWithMyCount() {
        login(1)
        val list = openWishes()
        waitIn(tab(list, "wishType", 1), "希望有人教老人用智能手机")
        waitIn(tab(list, "wishType", 0), "孩子需要课外辅导书")
        assertTrue(findText(tab(list, "wishType", 0), "希望有人教老人用智能手机") == null)
        waitFor { list.findViewById<TextView>(R.id.wishCount)!!.text.toString() == "5" }
    }

    @Test
    fun w2_volunteerPostsAWish() {
        login(1)
        val list = openWishes()
        list.findViewById<View>(R.id.btnWishAdd)!!.performClick()
        val form = start<WishAddActivity>(next(list))
        waitView(form, "是否公开")
        byHint(form, "请输入心愿内容").text = "想给社区图书角添些新书"
        byHint(form, "请输入详细地址").text = "南宁市青秀区图书角"
        (find(root(form)) { it is RadioButton && it.text == "是" } as RadioButton).performClick()
        (find(root(form)) { it is android.widget.CheckBox } as android.widget.CheckBox).isChecked = true
        form.findViewById<View>(R.id.submit)!!.performClick()
        waitFor { form.isFinishing }
        assertEquals("心愿提交成功", ShadowToast.getTextOfLatestToast())
        val wish = server.items("wish").last()
        assertEquals("想给社区图书角添些新书", wish["description"].asString)
        assertEquals("1", wish["userId"].asString)
        assertEquals("1", wish["isPublic"].asString)
        assertEquals("3", wish["regionId"].asString)
    }

    @Test
    fun w3_teamClaimsAWish() {
        login(2)
        val list = openWishes()
        rowOf(waitIn(tab(list, "wishType", 1), "希望有人教老人用智能手机")).performClick()
        val info = start<WishInfoActivity>(next(list))
        waitView(info, "帮他实现心愿").performClick()
        JobsO.idle()
        info.supportFragmentManager.fragments.filterIsInstance<WishReceiveDialog>().single()
            .requireView().findViewById<View>(R.id.btnPass)!!.performClick()
        waitFor { info.isFinishing }
        assertEquals("心愿领取成功", ShadowToast.getTextOfLatestToast())
        assertEquals(1, item(601)!!["status"].asInt)
        assertEquals(10, item(601)!!["handleTeamId"].asInt)
    }

    @Test
    fun w4_myWishesCancelAndRate() {
        login(1)
        val list = start<VolunteerWishListActivity>(Intent(app, VolunteerWishListActivity::class.java))
        rowOf(waitIn(tab(list, "wishType", 0), "希望社区举办健康讲座")).findViewById<View>(R.id.btnAppraise)!!.performClick()
        confirm()
        waitFor { item(604) == null }

        rowOf(waitIn(tab(list, "wishType", 1), "孩子需要课外辅导书")).findViewById<View>(R.id.btnAppraise)!!.performClick()
        JobsO.idle()
        val frag = list.supportFragmentManager.fragments.first { it.arguments?.getInt("wishType") == 1 }
        val dialog = frag.childFragmentManager.fragments.filterIsInstance<AppraiseDialog>().single().requireView()
        dialog.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 5f
        (find(dialog.findViewById(R.id.edit)!!) { it is EditText } as EditText).setText("非常感谢")
        dialog.findViewById<View>(R.id.btn)!!.performClick()
        waitFor { item(603)!!["score"].asInt == 5 }
        assertEquals("非常感谢", item(603)!!["evaluation"].asString)
    }

    @Test
    fun w5_teamCompletesAClaimedWish() {
        login(2)
        val list = start<TeamWishListActivity>(Intent(app, TeamWishListActivity::class.java))
        val todo = tab(list, "wishType", 0)
        rowOf(waitIn(todo, "小区需要义务理发")).performClick()
        assertTrue(findText(todo, "希望有人教老人用智能手机") == null)
        val info = start<WishInfoActivity>(next(list))
        waitView(info, "完成").performClick()
        val form = start<TeamAccomplishWishActivity>(next(info))
        waitView(form, "服务人员")
        byHint(form, "请输入志愿者姓名").text = "张志愿"
        pickTime(form, "请选择处理时间")
        byHint(form, "请输入心愿内容").text = "已上门为老人理发"
        // What the picker hands back: a local image path (PictureSelector needs MediaStore content).
        val photo = File(app.cacheDir, "wish.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        (find(root(form)) { it is ValidatorImageListLayout } as ValidatorImageListLayout).setValue(photo.absolutePath)
        form.findViewById<View>(R.id.submit)!!.performClick()
        waitFor { form.isFinishing }
        val wish = item(602)!!
        assertEquals(2, wish["status"].asInt)
        assertEquals("已上门为老人理发", wish["teamResults"].asString)
        assertEquals(1, wish["imageList"].asJsonArray.size())
        JobsO.idle()
        assertTrue(info.isFinishing)
    }

    @Test
    fun w6_managerAuditsAWish() {
        login(3)
        val list = start<ManageWishActivity>(Intent(app, ManageWishActivity::class.java).putExtra("viewType", 1))
        rowOf(waitView(list, "希望社区举办健康讲座")).performClick()
        val audit = start<ManageWishInfoAuditActivity>(next(list))
        waitView(audit, "是否合规")
        byHint(audit, "请选择").performClick()
        JobsO.idle()
        audit.supportFragmentManager.fragments.filterIsInstance<SelectDictDialog>().single()
            .requireView().findViewById<ListView>(R.id.listView)!!.performItemClick(null, 0, 0)
        audit.findViewById<View>(R.id.submit)!!.performClick()
        waitFor { audit.isFinishing }
        assertEquals("处理完成", ShadowToast.getTextOfLatestToast())
        assertEquals(1, item(604)!!["type"].asInt)
        assertEquals(0, item(604)!!["status"].asInt)
        assertFalse(item(604)!!.has("violationReason"))
    }
}
