/*
 * Drives the volunteer and team training screens under Robolectric against the BackendServer from
 * AppTestSupport.server(), checking both what the screens show and which records the server holds
 * afterwards. Each test logs in, starts a screen, and when the app launches another activity,
 * reads the started Intent from the shadow and builds that activity itself. Results travel back
 * the same way: the child's result code and Intent go to the parent through receiveResult, and
 * then the parent's list is checked again. The pick helper fills selector rows directly, and scan
 * runs CaptureActivity on a QR image written to the cache directory.
 */
package com.bravinex.volunteer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.backend.BackendServer
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.formRow
import com.bravinex.volunteer.AppTestSupport.loginTeam
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.page
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.rowOf
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.shows
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.type
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainTrainingListActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditTrainingInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingAddActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingAppearActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingListActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareTypeActivity
import com.bravinex.volunteer.ui.activity.volunteer.training.VolunteerTrainingInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.training.VolunteerTrainingListActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import com.bravinex.volunteer.util.UserModule
import com.dtr.zxing.activity.CaptureActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Offline trainings, volunteer side (browse, sign up, QR sign-in) and team side (publish, report, audit). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrainingJobsTest {
    /**
     * Set fresh in setUp so that each test can read server collections such as "training" and
     * "trainingSignup" by name through items().
     */
    private lateinit var server: BackendServer

    /**
     * Runs after every test so that calls still in flight end before the next test starts.
     */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before
    fun setUp() {
        server = AppTestSupport.server()
    }

    @Test
    fun volunteerBrowsesOpenTrainingsAndSignsUp() {
        loginVolunteer()
        // The share-type screen is started with extra type 1, and its "线下培训" entry leads on to
        // VolunteerTrainingListActivity.
        val type = start<VolunteerShareTypeActivity>(Intent().putExtra("type", 1))
        clickText(root(type), "线下培训")
        val list = open(type, VolunteerTrainingListActivity::class.java)
        // Page 0 belongs to the first tab, "待报名", as the tab-title assertion below confirms.
        val open = page(list, 0)
        waitFor { shows(open, "志愿者通用培训") }
        // take(3) compares only the first three tab titles, so any tabs after them do not affect
        // the result.
        assertEquals(listOf("待报名", "待签到", "已结束"), texts(list.findViewById(R.id.tabLayout)!!).take(3))
        assertEquals("报名", open.requireView().findViewById<TextView>(R.id.btnApply)!!.text.toString())

        tap(open.requireView().findViewById<View>(R.id.btnApply)!!)
        waitFor { ShadowToast.getTextOfLatestToast() == "报名成功" }
        // The server must now hold a signup that links training 200 to volunteer 1.
        assertTrue(server.items("trainingSignup").any { it["trainningId"].asInt == 200 && it["volunteerId"].asInt == 1 })
        AppTestSupport.idle()
        // After the main looper idles, the training the volunteer just signed up for is gone from
        // the first tab's page.
        assertNull(findText(open.requireView(), "志愿者通用培训"))

        // the "待签到" tab, refreshed through the screen's search button, now lists it
        AppTestSupport.tapTab(list, 1)
        tap(list.findViewById<View>(R.id.btnSearch)!!)
        waitFor { shows(page(list, 1), "志愿者通用培训") }
    }

    @Test
    fun volunteerSignsUpOnDetailThenSignsInByScanningTheTrainingCode() {
        loginVolunteer()
        // Granting camera and fine location up front means the only prompts left are the app's own
        // notices, which confirm() answers.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // first use: neither privacy notice answered yet (the preferences object outlives single tests)
        SharedPreferencesTool.instance.setValue("cameraPermissions", "0")
        // The two keys are written with different value types: a string "0" and an integer 0.
        SharedPreferencesTool.instance.setValue("mainLocationPermission", 0)
        val list = start<VolunteerTrainingListActivity>()
        waitFor { shows(page(list, 0), "志愿者通用培训") }
        tap(rowOf(findText(page(list, 0).requireView(), "志愿者通用培训")!!))
        // The list only records the detail Intent, so the test builds
        // VolunteerTrainingInfoActivity from that Intent itself.
        val detailIntent = shadowOf(list).nextStartedActivity
        val info = Robolectric.buildActivity(VolunteerTrainingInfoActivity::class.java, detailIntent).setup().get()
        // The test waits for both the visible button and the loaded "培训开始时间" field, so the tap
        // lands on a fully loaded detail.
        waitFor { info.findViewById<View>(R.id.btn)!!.visibility == View.VISIBLE && findText(info.window.decorView, "培训开始时间") != null }
        tap(info.findViewById<View>(R.id.btn)!!)
        waitFor { server.items("trainingSignup").isNotEmpty() }

        // signed up: the detail now offers the scanner instead of the sign-up button
        val signIn = Robolectric.buildActivity(VolunteerTrainingInfoActivity::class.java, detailIntent).setup().get()
        waitFor { findText(signIn.window.decorView, "培训开始时间") != null }
        assertFalse(signIn.findViewById<View>(R.id.btn)!!.isShown)
        // The QR image comes from the app's own UserModule.createQRCode. It encodes
        // "id=200&type=train" at 184×184 px and is saved as a PNG so scan can pass its file URI to
        // CaptureActivity.
        val code = File(app.cacheDir, "train-code.png").apply {
            outputStream().use { UserModule.instance.createQRCode("id=200&type=train", 184, 184)!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap(signIn.findViewById<View>(R.id.btnCode)!!)
        // This notice appears because cameraPermissions was reset to "0" above.
        confirm() // camera privacy notice
        scan(signIn, code)
        // no fix yet: the app starts the one-shot location and asks for a second scan
        assertEquals("定位已开启，请重新扫码签到！", ShadowToast.getTextOfLatestToast())
        AppTestSupport.idle()
        // The second scan happens after idling, once the location request has started.
        tap(signIn.findViewById<View>(R.id.btnCode)!!)
        scan(signIn, code)
        waitFor { ShadowToast.getTextOfLatestToast() == "签到成功" }
        // single() also fails if the scans created a second signup instead of updating the first
        // one.
        val signup = server.items("trainingSignup").single()
        // A non-empty signinTime on that same record shows that the sign-in was stored.
        assertTrue(signup["signinTime"].asString.isNotEmpty())
    }

    @Test
    fun teamPublishesATraining() {
        loginTeam()
        val add = start<TeamTrainingAddActivity>()
        // All form rows sit under R.id.layout, and the helpers find each one by its title text.
        val form = add.findViewById<ViewGroup>(R.id.layout)!!
        waitFor { findText(form, "培训主题") != null }
        // Three bytes are enough here, because the test only checks that the path is uploaded and
        // replaced by a "/volunteers/file/" URL.
        val poster = File(app.cacheDir, "poster.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        type(form, "培训主题", "应急救护培训")
        formRow(form, "培训海报").findViewById<ValidatorImageLayout>(R.id.imageLayout)!!.setValue(poster.path)
        type(form, "培训人数", "25")
        // pickers (time wheel, dictionaries, region, map) fill their row as their callbacks do
        pick(form, "培训开始时间", "2030-08-01 09:00:00")
        pick(form, "培训结束时间", "2030-08-01 12:00:00")
        type(form, "培训学时/小时", "3")
        // pick stores "1" as the value to submit and "通用培训" as the text shown in the row.
        pick(form, "培训类型", "1", "通用培训")
        pick(form, "培训方式", "1", "线下")
        pick(form, "培训区域", "3", "南宁市")
        // The value joins address, latitude and longitude with commas. The saved record keeps
        // latitude "22.81", and its address is the picked address plus the house number:
        // "南宁市青秀区民族大道" + "100号" = "南宁市青秀区民族大道100号".
        pick(form, "培训详细地址", "南宁市青秀区民族大道,22.81,108.37", "南宁市青秀区民族大道")
        type(form, "门牌号", "100号")
        type(form, "培训内容", "心肺复苏")
        type(form, "培训联系人姓名", "李队长")
        type(form, "联系人手机号", "13900000000")
        // The signup window, 2030-07-01 to 2030-07-30, ends before the training starts on
        // 2030-08-01.
        pick(form, "报名开始时间", "2030-07-01 00:00:00")
        pick(form, "报名结束时间", "2030-07-30 00:00:00")
        tap(add.findViewById<View>(R.id.submit)!!)

        // The activity finishing after submit is taken as the sign that publishing succeeded.
        waitFor { add.isFinishing }
        assertEquals("培训发布成功", ShadowToast.getTextOfLatestToast())
        val t = server.items("training").single { it["title"].asString == "应急救护培训" }
        // teamId 10 ties the new record to the team that loginTeam signed in.
        assertEquals(10, t["teamId"].asInt)
        // A newly published training is stored with status "noaudit".
        assertEquals("noaudit", t["status"].asString)
        assertEquals("南宁市青秀区民族大道100号", t["address"].asString)
        assertEquals("22.81", t["latitude"].asString)
        // The "25" typed into the row arrives on the server as the integer 25.
        assertEquals(25, t["personNumber"].asInt)
        assertTrue(t["fileName"].asString, t["fileName"].asString.startsWith(server.baseUrl() + "/volunteers/file/"))
    }

    @Test
    fun teamViewsAnEndedTrainingAndReportsItsResults() {
        loginTeam()
        // teamType comes from the logged-in team's info bean, and !! fails the test if login left
        // that bean empty.
        val list = start<TeamTrainingListActivity>(Intent().putExtra("teamType", UserModule.instance.teamInfoBean!!.type))
        assertEquals(listOf("待审核", "已发布", "已结束", "被驳回"), texts(list.findViewById(R.id.tabLayout)!!).take(4))
        // Index 2 is the "已结束" tab, following the title order asserted just above.
        AppTestSupport.tapTab(list, 2)
        val ended = page(list, 2)
        waitFor { shows(ended, "急救技能培训") }

        tap(rowOf(findText(ended.requireView(), "急救技能培训")!!))
        val info = open(list, TeamTrainingInfoActivity::class.java)
        // The test waits for the "5/20" text as the sign that the detail has loaded.
        waitFor { findText(info.window.decorView, "5/20") != null }
        assertNotNull(findText(info.window.decorView, "2024-03-10 09:00:00"))

        // This btnApply lives on the ended page, not on the detail activity, and it starts the
        // report screen for a result.
        tap(ended.requireView().findViewById<View>(R.id.btnApply)!!)
        // The request is kept because receiveResult later needs its Intent to route the reply.
        val request = shadowOf(list).nextStartedActivityForResult
        val appear = Robolectric.buildActivity(TeamTrainingAppearActivity::class.java, request.intent).setup().get()
        val photo = File(app.cacheDir, "report.png").apply { writeBytes(byteArrayOf(4, 5, 6)) }
        type(appear.findViewById(R.id.layout)!!, "上报内容", "参训18人，考核全部通过")
        formRow(appear.findViewById(R.id.layout)!!, "上报图片").findViewById<ValidatorImageListLayout>(R.id.imageLayout)!!.setValue(photo.path)
        tap(appear.findViewById<View>(R.id.submit)!!)
        waitFor { appear.isFinishing }
        assertEquals("上报完成", ShadowToast.getTextOfLatestToast())
        // Training 201 is the ended "急救技能培训" that was reported. Its summary and uploaded image
        // URLs must now be saved.
        val t = server.items("training").single { it["id"].asInt == 201 }
        assertEquals("参训18人，考核全部通过", t["summary"].asString)
        assertTrue(t["fileNames"].asString.startsWith(server.baseUrl() + "/volunteers/file/"))

        // Passing the report screen's result code and Intent back to the list makes the list
        // reload, after which the reported training no longer shows on the ended page.
        shadowOf(list).receiveResult(request.intent, shadowOf(appear).resultCode, shadowOf(appear).resultIntent)
        AppTestSupport.idle()
        assertNull(findText(ended.requireView(), "急救技能培训"))
    }

    @Test
    fun parentTeamRejectsASubTeamTraining() {
        loginTeam()
        val audit = start<TeamAuditMainActivity>()
        tap(audit.findViewById<View>(R.id.btnAuditTraining)!!)
        // btnAuditTraining on the audit home leads to the list of trainings waiting for audit.
        val list = open(audit, TeamAuditMainTrainingListActivity::class.java)
        val pending = page(list, 0)
        waitFor { shows(pending, "社区防疫培训") }
        tap(rowOf(findText(pending.requireView(), "社区防疫培训")!!))
        val request = shadowOf(list).nextStartedActivityForResult
        val info = Robolectric.buildActivity(TeamAuditTrainingInfoActivity::class.java, request.intent).setup().get()
        // btnReject becoming visible is the sign that the audit detail has loaded.
        waitFor { info.findViewById<View>(R.id.btnReject)!!.visibility == View.VISIBLE }
        seeText(info.findViewById<RecyclerView>(R.id.recyclerView)!!, "社区防疫培训") // the detail's list shows the training

        tap(info.findViewById<View>(R.id.btnReject)!!)
        // Idling lets the RejectDialog fragment be attached before the fragment manager is
        // searched for it.
        AppTestSupport.idle()
        // single() fails if no RejectDialog is present, or if more than one is.
        val reject = info.supportFragmentManager.fragments.filterIsInstance<RejectDialog>().single().requireView()
        // find<EditText> looks for the EditText inside the R.id.edit container.
        find<EditText>(reject.findViewById(R.id.edit)!!)!!.setText("培训时间与社区活动冲突")
        tap(reject.findViewById<View>(R.id.btn)!!)
        // Answers the confirmation that follows the dialog's submit button.
        confirm()
        waitFor { info.isFinishing }
        assertEquals("驳回成功", ShadowToast.getTextOfLatestToast())
        val t = server.items("training").single { it["id"].asInt == 202 }
        assertEquals("培训时间与社区活动冲突", t["refuseReason"].asString)
        // A rejection stores the reason and sets isReject to 1 on training 202.
        assertEquals(1, t["isReject"].asInt)

        // Once the detail's result is handed back to the list, the pending page drops the rejected
        // training.
        shadowOf(list).receiveResult(request.intent, shadowOf(info).resultCode, shadowOf(info).resultIntent)
        AppTestSupport.idle()
        assertNull(findText(pending.requireView(), "社区防疫培训"))
        // and the rejected tab lists it with the reason
        AppTestSupport.tapTab(list, 2)
        tap(list.findViewById<View>(R.id.btnSearch)!!)
        // On the rejected tab, the row shows the stored reason after the "驳回理由：" prefix.
        waitFor { shows(page(list, 2), "驳回理由：培训时间与社区活动冲突") }
    }

    private fun pick(form: ViewGroup, title: String, value: String, label: String = value) {
        // Finds the row's ValidatorSelectLayout, which every picked row shares, by the
        // R.id.editView id.
        val select = formRow(form, title).findViewById<ValidatorSelectLayout>(R.id.editView)!!
        // The label is the text the row displays. It defaults to value, which suits time rows,
        // where both are the same string.
        select.setText(label)
        // The value is what the form submits, for example "1" for the type or the comma-joined
        // address and coordinates.
        select.setValue(value)
    }

    /** Waits for the scanner the app launches, lets the stand-in decode [image], and hands its answer back. */
    private fun scan(activity: Activity, image: File) {
        // Runs main-looper work posted up to one second ahead, so the scanner launch has happened
        // before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Fails unless the app actually launched CaptureActivity.
        assertEquals(CaptureActivity::class.java.name, request.intent.component!!.className)
        // A copy of the app's request Intent gets an extra "imageUri" holding the PNG's file URI,
        // so the capture reads its code from that file.
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, Intent(request.intent).putExtra("imageUri", android.net.Uri.fromFile(image).toString())).setup().get()
        // RESULT_OK after setup shows that the code in the image was decoded.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).resultCode)
        // The result is delivered with the original request Intent, so the activity's result
        // handling matches the request it made.
        shadowOf(activity).receiveResult(request.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        AppTestSupport.idle()
    }
}
