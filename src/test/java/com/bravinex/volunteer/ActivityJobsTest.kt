/*
 * Exercises the volunteer-facing activity screens end to end against a BackendServer from
 * AppTestSupport. Each screen is built with Robolectric from the intent the previous screen
 * started. The helpers tap, read and wait on real views, while the server's stored items show what
 * each action changed. Recruit records tie the screens together: sign-up creates one, the team's
 * audit sets its status, and sign-in and sign-out stamp times on it. Several tests therefore
 * create and approve a record through ActivityViewModel before driving the UI.
 */
package com.bravinex.volunteer

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.bravinex.backend.BackendServer
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.next
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.startMain
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.tapText
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityAllActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityClockInActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityMapActivity
import com.bravinex.volunteer.ui.activity.activity.ActivitySignInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.activity.VolunteerActivityListActivity
import com.bravinex.volunteer.ui.dialog.CommentsDialog
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.qrCodeCallback
import com.bravinex.volunteer.viewModel.ActivityViewModel
import com.dtr.zxing.activity.CaptureActivity
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Activity jobs: map, list, detail, sign-up, QR sign-in/out, my activities and records, clock-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityJobsTest {
    /**
     * Taken from AppTestSupport.server() before each test; its items(name) lists the stored
     * records that the assertions read.
     */
    private lateinit var server: BackendServer

    /**
     * Waits for the app's outstanding calls after each test, so a late answer does not land in the
     * next one.
     */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
    }

    /**
     * Casts the latest dialog, so it fails if that dialog is not an AlertDialog; alertMessage
     * yields null in that case instead.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun alertMessage(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Returns the recruit record for volunteer id 1 on an activity, or null when there is none; a
     * null result is how a cancelled sign-up is checked.
     */
    private fun recruit(activityId: Int) =
        server.items("recruit").firstOrNull { it["activityId"].asInt == activityId && it["volunteerId"].asInt == 1 }

    /** Home "志愿项目" → map centred on the region shows recruiting activities; a marker's window opens detail. */
    @Test
    fun mapShowsActivitiesByStatusAndOpensDetail() {
        val main = startMain()
        tap(seeText(root(main), "志愿项目"))
        // next returns the intent that main started; the map screen is built from it because no
        // activity is launched on its own here.
        val map = Robolectric.buildActivity(ActivityMapActivity::class.java, next(main, ActivityMapActivity::class.java)).setup().get()
        val mapView = map.findViewById<MapView>(R.id.mapView)!!
        waitFor { mapView.map.mapScreenMarkers.isNotEmpty() }
        // Ten rounds of 20 ms of looper time and 50 ms of real sleep give the background map
        // queries time to answer and their results time to run.
        fun settle() = repeat(10) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) } // the queries answered
        // drag(300f, 60f) sends a down at x 300 and an up at x 60 on the same row, 100 ms apart,
        // with no moves between, then settles so the query for the new view can answer.
        fun drag(fromX: Float, toX: Float) {
            val t = SystemClock.uptimeMillis()
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300f, 0))
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300f, 0))
            settle()
        }
        settle() // both queries (start, recentred)
        assertEquals(listOf("100"), mapView.map.mapScreenMarkers.map { it.title })

        // the activity lies east of the region's centre, off a phone's screen: drag the map left to it, then tap the marker;
        // its info window shows the activity and its clock-in count
        drag(300f, 60f)
        // The marker is the first ImageView among the map view's children; tapping it opens its
        // info window inside mapView.
        tap((0 until mapView.childCount).map { mapView.getChildAt(it) }.first { it is ImageView })
        seeText(mapView, "打卡(0)")
        assertTrue(texts(mapView).contains("社区环境清洁行动"))
        tap(mapView.findViewById<View>(R.id.btn1)!!)
        assertEquals(100, next(map, ActivityInfoActivity::class.java).getIntExtra("activityId", 0))

        // navigate: no map app here, so the app says so
        tap(mapView.findViewById<View>(R.id.btn3)!!)
        // Picks the first entry of the navigation chooser; with no such map app installed, the app
        // only shows a toast.
        latestAlert().listView.performItemClick(null, 0, 0)
        assertEquals("您尚未安装:高德地图", ShadowToast.getTextOfLatestToast())

        // status "服务中": the activity in service lies over 5000 m west of this centre, so it shows once the map is dragged back
        tapText(root(map), "服务中")
        settle()
        assertEquals(emptyList<String>(), mapView.map.mapScreenMarkers.map { it.title })
        drag(60f, 300f)
        waitFor { mapView.map.mapScreenMarkers.map { it.title } == listOf("101") }
    }

    /** All activities list with the volunteer's sign-up state per row; keyword search narrows it. */
    @Test
    fun allActivitiesListShowsSignUpStateAndSearches() {
        loginVolunteer()
        val all = Robolectric.buildActivity(ActivityAllActivity::class.java, Intent(app, ActivityAllActivity::class.java)).setup().get()
        val list = all.findViewById<RecyclerView>(R.id.recyclerView)!!
        val refresh = all.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        waitFor { (list.adapter?.itemCount ?: 0) >= 2 && refresh.state == RefreshState.None } // a search tap while the refresh is still finishing is ignored
        val search = all.findViewById<MyEditTextView>(R.id.searchEdit)!!.editText
        // Types the keyword, taps search and waits until refreshing has stopped and exactly one
        // row holds the keyword, then returns the texts of each visible row.
        fun rowsFor(keyword: String): List<List<String>> {
            search.setText(keyword)
            tap(all.findViewById<View>(R.id.searchBtn)!!)
            waitFor { refresh.state == RefreshState.None && list.adapter!!.itemCount == 1 && texts(list).any { it.contains(keyword) } }
            return (0 until list.childCount).map { texts(list.getChildAt(it)) }
        }
        // The same row layout shows different states: a recruiting activity the volunteer has not
        // joined offers sign-up, and an ended one already joined shows that it is joined.
        assertTrue(rowsFor("清洁").single().containsAll(listOf("社区环境清洁行动", "招募报名中", "报名")))
        assertTrue(rowsFor("敬老").single().containsAll(listOf("敬老院探访", "已完结", "已报名")))
    }

    /** Detail of a recruiting activity; sign up after confirming, then cancel the sign-up. */
    @Test
    fun detailSignUpAndCancel() {
        loginVolunteer()
        val info = Robolectric.buildActivity(ActivityInfoActivity::class.java,
            Intent(app, ActivityInfoActivity::class.java).putExtra("activityId", 100)).setup().get()
        seeText(root(info), "社区环境清洁行动")
        assertTrue(texts(root(info)).containsAll(listOf("服务团队", "阳光志愿服务队", "社区服务")))
        val btn = info.findViewById<TextView>(R.id.btn)!!
        assertEquals(View.VISIBLE, btn.visibility)
        assertEquals("报名", btn.text.toString())

        // Signing up and cancelling both ask for confirmation first, and the button text flips
        // only after the server has answered.
        tap(btn)
        assertEquals("是否确认报名？", alertMessage())
        confirm()
        waitFor { btn.text.toString() == "取消报名" }
        assertEquals(0, recruit(100)!!["status"].asInt) // pending the team's audit

        tap(btn)
        assertEquals("是否确认取消报名？", alertMessage())
        confirm()
        waitFor { btn.text.toString() == "报名" }
        // Cancelling deletes the recruit record rather than changing its status.
        assertEquals(null, recruit(100))

        // the team rejects a new application: the detail gives the reason
        val vm = ActivityViewModel(app)
        vm.signupStatus(100, 1, 1)
        waitFor { recruit(100) != null }
        vm.activityRecruitAudit(100, 1, 2, "名额已满")
        waitFor { recruit(100)!!["status"].asInt == 2 }
        val again = Robolectric.buildActivity(ActivityInfoActivity::class.java,
            Intent(app, ActivityInfoActivity::class.java).putExtra("activityId", 100)).setup().get()
        seeText(root(again), "驳回理由：名额已满")
    }

    /** An approved volunteer scans the activity's QR on its detail page: location first, then sign in, then sign out. */
    @Test
    fun scanQrSignsInThenOut() {
        loginVolunteer()
        val vm = ActivityViewModel(app)
        vm.signupStatus(100, 1, 1)
        waitFor { recruit(100) != null }
        vm.activityRecruitAudit(100, 1, 1) // the team approves (app's own audit call)
        waitFor { recruit(100)!!["status"].asInt == 1 }
        // Granting camera and location up front keeps the permission prompts out of the scan flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)

        val info = Robolectric.buildActivity(ActivityInfoActivity::class.java,
            Intent(app, ActivityInfoActivity::class.java).putExtra("activityId", 100).putExtra("singTag", true)).setup().get()
        seeText(root(info), "社区环境清洁行动")
        // Writes a PNG of a QR code for activity 100's sign-in link; CaptureActivity reads this
        // file through EXTRA_IMAGE_URI instead of the camera.
        val qr = File(app.cacheDir, "qr.png").apply {
            outputStream().use {
                UserModule.instance.createQRCode("https://example.org/volunteer-wx/signInActivity?id=100&t=1", 300, 300)!!
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // One scan: tap the code button and accept the privacy pre-dialog while the
        // cameraPermissions preference is still "0". Then take the request the detail started for
        // a result, build CaptureActivity on the image, and hand its result back to the detail.
        fun scan() {
            tap(info.findViewById<View>(R.id.btnCode)!!)
            AppTestSupport.idle()
            if (SharedPreferencesTool.instance.getValue("cameraPermissions", "0") == "0") confirm() // privacy pre-dialog, once
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            val req = shadowOf(info).nextStartedActivityForResult
            assertEquals(CaptureActivity::class.java.name, req.intent.component!!.className)
            val capture = Robolectric.buildActivity(CaptureActivity::class.java,
                Intent(req.intent).putExtra(CaptureActivity.EXTRA_IMAGE_URI, android.net.Uri.fromFile(qr).toString())).setup().get()
            shadowOf(info).receiveResult(req.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
            AppTestSupport.idle()
        }

        scan() // no location yet: the app starts locating first (permission already granted)
        assertEquals("定位已开启，请重新扫码签到！", ShadowToast.getTextOfLatestToast())
        AppTestSupport.idle()

        // With a location now known, the same code asks to confirm sign-in, and the record gets a
        // sign-in time and the latitude from that location.
        scan()
        waitFor { alertMessage() == "是否确认进行活动签到？" }
        confirm()
        waitFor { ShadowToast.getTextOfLatestToast() == "签到成功" } // the app's message on the answer
        assertTrue(recruit(100)!!["signinTime"].asString.isNotEmpty())
        assertEquals("22.817002", recruit(100)!!["latitude"].asString)

        // The same code, scanned after sign-in, asks to sign out instead.
        scan()
        waitFor { alertMessage() == "是否确认进行活动签退？" }
        confirm()
        waitFor { ShadowToast.getTextOfLatestToast() == "签退成功" }
        assertTrue(recruit(100)!!["signoutTime"].asString.isNotEmpty())
    }

    /** QR content rules: what the scanned text leads to (detail link, sign-in without a volunteer login, blank, any other URL). */
    @Test
    fun qrContentRules() {
        val host = Robolectric.buildActivity(ActivityInfoActivity::class.java,
            Intent(app, ActivityInfoActivity::class.java).putExtra("activityId", 100)).setup().get()
        // Feeds a scan result straight into qrCodeCallback as an OK result, with the text under
        // "result" and an empty location unless one is given.
        fun scanned(text: String, lat: String = "", lng: String = "") =
            host.qrCodeCallback(ActivityResult(Activity.RESULT_OK, Intent().putExtra("result", text)), lat, lng)

        scanned("https://example.org/volunteer-wx/activityInfo/101")
        assertEquals(101, next(host, ActivityInfoActivity::class.java).getIntExtra("activityId", 0))
        scanned("https://example.org/volunteer-wx/activityInfo/102?from=share") // a shared link: the id is the digits
        assertEquals(102, next(host, ActivityInfoActivity::class.java).getIntExtra("activityId", 0))
        // Nobody is logged in within this test, so a sign-in code is refused even with a location.
        scanned("https://example.org/volunteer-wx/signInActivity?id=100", "22.8", "108.3")
        assertEquals("请登录志愿者账号", ShadowToast.getTextOfLatestToast())
        scanned("")
        assertEquals("扫码解析内容为空", ShadowToast.getTextOfLatestToast())
        // A link that matches none of the app's patterns opens unchanged in WebViewActivity.
        scanned("https://example.org/news/1.html")
        assertEquals("https://example.org/news/1.html", next(host, WebViewActivity::class.java).getStringExtra("webUrl"))
    }

    /** Me → 我的活动 tabs; the ended activity opens its detail and then the sign-in / sign-out records. */
    @Test
    fun myActivitiesAndSignInRecords() {
        loginVolunteer()
        val mine = Robolectric.buildActivity(VolunteerActivityListActivity::class.java,
            Intent(app, VolunteerActivityListActivity::class.java)).setup().get()
        // Switches to the ended tab, where the joined activity 101 is listed.
        tapText(root(mine), "已结束")
        AppTestSupport.idle()
        tap(seeText(root(mine), "敬老院探访"))
        val infoIntent = next(mine, ActivityInfoActivity::class.java)
        assertEquals(101, infoIntent.getIntExtra("activityId", 0))

        val info = Robolectric.buildActivity(ActivityInfoActivity::class.java, infoIntent).setup().get()
        waitFor { info.findViewById<View>(R.id.btnSign)!!.visibility == View.VISIBLE }
        assertEquals("已报名", info.findViewById<TextView>(R.id.btn)!!.text.toString())
        tap(info.findViewById<View>(R.id.btnSign)!!)
        val sign = Robolectric.buildActivity(ActivitySignInfoActivity::class.java, next(info, ActivitySignInfoActivity::class.java)).setup().get()
        // Sign-in and sign-out times appear on separate lines, with the date shown as month-day.
        seeText(root(sign), "已签到: 09:00:00")
        assertTrue(texts(root(sign)).containsAll(listOf("张志愿", "已签退: 11:00:00", "03-01")))
    }

    /** Map marker → 打卡 → clock-in with text and a photo; the list shows it; blank text and no login are refused. */
    @Test
    fun postClockInWithPhoto() {
        // Builds a fresh clock-in screen each time with the activity's extras, passing an empty
        // cover.
        val open = {
            Robolectric.buildActivity(ActivityClockInActivity::class.java, Intent(app, ActivityClockInActivity::class.java)
                .putExtra("activityId", 100).putExtra("activityTitle", "社区环境清洁行动").putExtra("activityAddress", "南宁市青秀区民族大道")
                .putExtra("activityCover", "")).setup().get()
        }
        var clock = open()
        // Before login the comment tap is refused with a toast; after login the same tap opens a
        // CommentsDialog fragment.
        tap(clock.findViewById<View>(R.id.comment)!!)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        loginVolunteer()
        clock = open()
        seeText(root(clock), "热门打卡 0")
        tap(clock.findViewById<View>(R.id.comment)!!)
        AppTestSupport.idle()
        // The dialog is found among the activity's fragments, and single fails if none or more
        // than one is shown.
        val dialog = (clock as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<CommentsDialog>().single()
        val view = dialog.requireView()
        // Sending with no text is refused with a prompt.
        tap(view.findViewById<View>(R.id.btn)!!)
        assertEquals("请输入打卡内容...", ShadowToast.getTextOfLatestToast())

        // An 8 by 8 PNG in the cache directory is set as the selected image directly, skipping the
        // picker.
        val photo = File(app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        dialog.selectImageList = mutableListOf(LocalMedia().apply { realPath = photo.path })
        view.findViewById<EditText>(R.id.editText)!!.setText("今天清扫了三条街")
        tap(view.findViewById<View>(R.id.btn)!!)
        // The server record must hold the text and one image; the new clock-in appears in the list
        // at once, while the toast says it awaits audit.
        waitFor { server.items("clock").any { it["activityId"].asInt == 100 } }
        val saved = server.items("clock").single { it["activityId"].asInt == 100 }
        assertEquals("今天清扫了三条街", saved["content"].asString)
        assertEquals(100, saved["activityId"].asInt)
        assertEquals(1, saved["imageList"].asJsonArray.size())
        seeText(root(clock), "今天清扫了三条街")
        assertEquals("打卡成功,待审核后展示", ShadowToast.getTextOfLatestToast())

        // A newly opened screen counts the stored clock-in.
        val again = open()
        seeText(root(again), "热门打卡 1")
        assertNotNull(findText(root(again), "今天清扫了三条街"))
        assertFalse(again.isFinishing)
    }
}
