package com.bravinex.volunteer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.sentCode
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.JobsV.waitFor
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHistoryHourListActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHourListActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerCodeActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPhoneActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerServiceActivity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardApplyList1Activity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardTypeListActivity
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.card.VolunteerCardTypeListInfoFragment
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Shared by the V/M/P job tests: volunteer session, Me tab, clicks, form rows. */
internal object JobsV {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Like AppTestSupport.waitFor, but the main looper's clock moves on too (coroutine delays, refresh animations). */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) = AppTestSupport.waitFor(timeoutMs, 50, done)

    /** Logs volunteer01 in through the app's LoginViewModel, which stores the session in LitePal. */
    fun login() {
        (1..3).forEach { UserModule.instance.loginOut(it) }
        LoginViewModel(app).loginVolunteer("volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean != null || ShadowToast.shownToastCount() > 0 }
        check(UserModule.instance.volunteerInfoBean != null) { "login: " + ShadowToast.getTextOfLatestToast() }
    }

    fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<ViewGroup>(R.id.navView)!!
        waitFor { texts(nav).contains("我的") }
        return main
    }

    fun tab(main: MainActivity, title: String) {
        clickable(findText(main.findViewById(R.id.navView)!!, title)!!).performClick()
        AppTestSupport.idle()
    }

    /** MainActivity → 我的 → the volunteer's Me fragment, once its header is filled. */
    fun openMe(): Pair<MainActivity, MainTabUserVolunteerMainFragment> {
        val main = openMain()
        tab(main, "我的")
        var me: MainTabUserVolunteerMainFragment? = null
        waitFor {
            me = allFragments(main).filterIsInstance<MainTabUserVolunteerMainFragment>().firstOrNull()
            me?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null
        }
        return main to me!!
    }

    fun allFragments(a: FragmentActivity): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return a.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    fun clickable(v: View): View = generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }

    /** Clicks the text [text]: through its list (AdapterView item click) or its nearest clickable parent. */
    fun clickText(root: View, text: String) {
        fun any(r: View): View? = if (r is android.widget.TextView && r.text.toString() == text) r
            else (r as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { any(g.getChildAt(it)) } }
        val v = findText(root, text) ?: any(root) ?: error("no \"$text\" in ${texts(root)}")
        val chain = generateSequence(v) { it.parent as? View }.toList()
        val i = chain.indexOfFirst { it.hasOnClickListeners() }
        val list = chain.indexOfFirst { it is AdapterView<*> }
        if (list >= 0 && (i < 0 || list < i)) (chain[list] as AdapterView<*>).let { it.performItemClick(v, it.getPositionForView(v), 0) }
        else chain[i].performClick()
    }

    fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 4000)
    }

    fun row(rv: RecyclerView, pos: Int): View {
        layout(rv)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /** The next activity the app started from [from], built and created. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Puts [value] into the form row titled [title] (as typing or picking would). */
    fun fill(form: ViewGroup, title: String, value: String) {
        when (val w = widget(form, title)) {
            is ValidatorSelectLayout -> { w.setValue(value); w.setText(value) }
            is ValidatorImageLayout -> w.setValue(value)
            is ValidatorInterface -> w.editView().text = value
            else -> error("row $title: $w")
        }
    }

    fun widget(form: ViewGroup, title: String): View {
        val rowView = (0 until form.childCount).map { form.getChildAt(it) }
            .first { (it.findViewById<View>(R.id.title) as? android.widget.TextView)?.text?.toString() == title }
        return rowView.findViewById<View>(R.id.editView) ?: rowView.findViewById<View>(R.id.imageLayout)!!
    }

    /** Taps the select row [title] and picks the first entry of the list dialog it opens. */
    fun pick(host: Fragment, form: ViewGroup, title: String) {
        (widget(form, title) as ValidatorSelectLayout).getTextView().performClick()
        AppTestSupport.idle()
        val dialog = host.childFragmentManager.fragments.filterIsInstance<SelectDictDialog>().last()
        val list = dialog.requireView().findViewById<ListView>(R.id.listView)!!
        list.performItemClick(null, 0, 0)
        AppTestSupport.idle()
    }

    /** A small image file, as the picture picker would hand over. */
    fun imageFile(name: String): String {
        val f = File(app.cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.absolutePath
    }
}

@RunWith(RobolectricTestRunner::class)
class VolunteerJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
        JobsV.login()
    }

    private fun volunteer() = server.items("volunteer").first { it["id"].asInt == 1 }

    /** V1: 我的信息 → edit → complete the required fields, new e-mail and avatar → saved, avatar uploaded, local copy refreshed. */
    @Test fun profileEditIsSaved() {
        val (main, me) = JobsV.openMe()
        JobsV.row(me.requireView().findViewById(R.id.recyclerView)!!, 0).performClick()
        val info = JobsV.next(main, VolunteerInfoActivity::class.java)
        val form = info.findViewById<ViewGroup>(R.id.layout)!!
        waitFor { texts(form).contains("张志愿") }
        info.findViewById<View>(R.id.btnEdit)!!.performClick()
        listOf("国家/地区" to "156", "民族" to "01", "籍贯" to "450100", "文化程度" to "21", "从业情况" to "1",
            "详细地址" to "民族大道1号", "电子邮箱" to "new@example.com", "上传头像" to JobsV.imageFile("head.png"))
            .forEach { (t, v) -> JobsV.fill(form, t, v) }
        info.findViewById<View>(R.id.btnEdit)!!.performClick()

        waitFor { UserModule.instance.volunteerInfoBean!!.email == "new@example.com" }
        val v = volunteer()
        assertEquals("民族大道1号", v["address"].asString)
        assertTrue(v["headUrl"].asString, v["headUrl"].asString.startsWith("http") && v["headUrl"].asString.contains("/file/"))
        assertEquals("民族大道1号", UserModule.instance.volunteerInfoBean!!.address)
    }

    /** V2: 修改手机号 → old + new phone, SMS code → "手机号码更新成功", server and local copy hold the new number. */
    @Test fun changePhone() {
        val (main, me) = JobsV.openMe()
        JobsV.row(me.requireView().findViewById(R.id.recyclerView)!!, 10).performClick()
        val a = JobsV.next(main, VolunteerEditPhoneActivity::class.java)
        (a.findViewById<View>(R.id.phoneOld) as ValidatorInterface).editView().text = "13800000000"
        (a.findViewById<View>(R.id.phoneNew) as ValidatorInterface).editView().text = "13811112222"
        JobsV.clickText(a.findViewById(R.id.code)!!, "获取验证码")
        (a.findViewById<View>(R.id.code) as ValidatorInterface).editView().text = sentCode("13811112222")
        a.findViewById<View>(R.id.btnNext)!!.performClick()
        waitFor { a.isFinishing }
        assertEquals("手机号码更新成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13811112222", volunteer()["phone"].asString)
        assertEquals("13811112222", UserModule.instance.volunteerInfoBean!!.phone)
    }

    /** V3: the code icon opens 我的二维码 with a QR code pointing at this volunteer's page. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun myQrCode() {
        val (main, me) = JobsV.openMe()
        me.requireView().findViewById<View>(R.id.benCode)!!.performClick()
        val a = JobsV.next(main, VolunteerCodeActivity::class.java)
        assertEquals("张志愿", a.findViewById<android.widget.TextView>(R.id.userName)!!.text.toString())
        val image = a.findViewById<ImageView>(R.id.imageCode)!!
        waitFor { JobsV.layout(a.window.decorView); image.drawable is BitmapDrawable }
        val shown = (image.drawable as BitmapDrawable).bitmap
        val bmp = Bitmap.createBitmap(shown.width + 80, shown.height + 80, Bitmap.Config.ARGB_8888) // with a quiet zone
        android.graphics.Canvas(bmp).apply { drawColor(android.graphics.Color.WHITE); drawBitmap(shown, 40f, 40f, null) }
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))), mapOf(DecodeHintType.TRY_HARDER to true)).text
        assertTrue(text, text.endsWith("/volunteerCodeInfo/1"))
    }

    /** V4: 服务证明 shows the volunteer's data; "service certificate" opens the document URL in a browser. */
    @Test fun serviceCertificate() {
        val (main, me) = JobsV.openMe()
        JobsV.row(me.requireView().findViewById(R.id.recyclerView)!!, 8).performClick()
        val a = JobsV.next(main, VolunteerServiceActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rv.adapter?.itemCount ?: 0 > 0 }
        JobsV.layout(rv)
        assertTrue(texts(rv).toString(), texts(rv).containsAll(listOf("张志愿", "4501**********1231", "广西南宁市")))
        rv.findViewById<View>(R.id.serviceTime)!!.performClick()
        var open: Intent? = null
        waitFor { open = shadowOf(a).nextStartedActivity; open != null }
        val view = open!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: open!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!, view.dataString!!.contains("service-certificate-1"))
    }

    /** V5: header hours → 服务总时长 lists the activities with their hours; 历史时长查询 opens the history list. */
    @Test fun serviceHours() {
        val (main, me) = JobsV.openMe()
        me.requireView().findViewById<View>(R.id.btnHourList)!!.performClick()
        val a = JobsV.next(main, ServiceHourListActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rv.adapter?.itemCount ?: 0 > 0 }
        JobsV.layout(rv)
        assertTrue(texts(rv).toString(), texts(rv).containsAll(listOf("敬老院探访", "2.0h")))
        assertEquals("12.5h", a.findViewById<android.widget.TextView>(R.id.count)!!.text.toString())
        a.findViewById<View>(R.id.btnHistory)!!.performClick()
        JobsV.next(a, ServiceHistoryHourListActivity::class.java)
    }

    /** V6: card banner → bank → city, card type (debit), branch (its address fills in) → 下一步 opens the debit application steps. */
    @Test fun bankCardApplicationStart() {
        val (main, me) = JobsV.openMe()
        val banner = me.requireView().findViewById<View>(R.id.btnCard)!!
        waitFor { banner.hasOnClickListeners() }
        banner.performClick()
        val a = JobsV.next(main, VolunteerCardTypeListActivity::class.java)
        val banks = a.findViewById<ViewGroup>(R.id.layout)!!
        waitFor { banks.childCount > 0 }
        banks.getChildAt(0).performClick()
        var frag: VolunteerCardTypeListInfoFragment? = null
        waitFor { frag = JobsV.allFragments(a).filterIsInstance<VolunteerCardTypeListInfoFragment>().firstOrNull(); frag?.view?.let { findText(it, "领卡城市") } != null }
        val form = frag!!.requireView().findViewById<ViewGroup>(R.id.layout)!!
        JobsV.pick(frag!!, form, "领卡城市")
        val debit = findText(form, "借记卡") as RadioButton
        waitFor { debit.isEnabled }
        debit.performClick()
        AppTestSupport.awaitCalls() // the city's debit branches
        JobsV.pick(frag!!, form, "领卡网点/开户行")
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("南宁市", "青秀支行", "南宁市青秀区")))
        frag!!.requireView().findViewById<View>(R.id.btnNext)!!.performClick()
        val step = JobsV.next(a, VolunteerCardApplyList1Activity::class.java)
        assertEquals(1, step.intent.getIntExtra("bankType", 0))
    }
}
