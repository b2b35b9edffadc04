/*
 * Follows a signed-in volunteer through the "我的" tab of MainActivity: profile edit, phone change,
 * personal QR code, service certificate, service hours and the start of a bank card application.
 * setUp logs in, and openMe reaches the Me fragment once its list has an adapter. Each test then
 * opens a menu entry through open() and checks the screen, the server's volunteer record with id
 * 1, or UserModule's cached volunteerInfoBean. cardApplication chains the banner, bank, city, card
 * type and branch steps and returns the step activity that the two card tests continue from.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.sentCode
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.inList
import com.bravinex.volunteer.AppTestSupport.reveal
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.allFragments
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.openMain
import com.bravinex.volunteer.AppTestSupport.fill
import com.bravinex.volunteer.AppTestSupport.pick
import com.bravinex.volunteer.AppTestSupport.imageFile
import com.bravinex.volunteer.AppTestSupport.widget
import com.bravinex.volunteer.AppTestSupport.confirm
import android.app.Activity
import android.Manifest
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardApplyList2Activity
import com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply.VolunteerCardApplyJobInformationFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply.VolunteerCardApplyPersonalDataFragment
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHistoryHourListActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHourListActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerCodeActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPhoneActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerServiceActivity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardApplyList1Activity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardTypeListActivity
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.card.VolunteerCardTypeListInfoFragment
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Native graphics are switched on only for myQrCode, the one test that reads real pixels back out
 * of a bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class VolunteerJobsTest {
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before fun setUp() {
        server = AppTestSupport.server()
        // Logging in here means every test starts with UserModule holding the volunteer's data.
        loginVolunteer()
    }

    /** MainActivity → 我的 → the volunteer's Me fragment, once its header is filled. */
    private fun openMe(): Pair<MainActivity, MainTabUserVolunteerMainFragment> {
        val main = openMain()
        clickText(main.findViewById(R.id.navView)!!, "我的")
        // me is assigned inside the wait because the fragment only exists after the "我的" tab is
        // selected.
        var me: MainTabUserVolunteerMainFragment? = null
        waitFor {
            me = allFragments(main).filterIsInstance<MainTabUserVolunteerMainFragment>().firstOrNull()
            // An adapter on the fragment's recyclerView is the sign that the header has been
            // filled.
            me?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter != null
        }
        return main to me!!
    }

    /**
     * Returns the server's record for volunteer 1, the account setUp signs in. first throws if no
     * such record exists.
     */
    private fun volunteer() = server.items("volunteer").first { it["id"].asInt == 1 }

    /** 我的信息 → edit → complete the required fields, new e-mail and avatar → saved, avatar uploaded, local copy refreshed. */
    @Test fun profileEditIsSaved() {
        val (main, me) = openMe()
        clickText(me.requireView(), "我的信息")
        val info = open(main, VolunteerInfoActivity::class.java)
        val form = info.findViewById<ViewGroup>(R.id.layout)!!
        waitFor { texts(form).contains("张志愿") }
        // The first tap on "编辑/保存" switches the form to editing, and the second tap below saves
        // it.
        clickText(root(info), "编辑/保存")
        // Selection rows receive codes and text rows receive text, while the avatar row receives
        // the image path returned by imageFile.
        listOf("国家/地区" to "156", "民族" to "01", "籍贯" to "450100", "文化程度" to "21", "从业情况" to "1",
            "详细地址" to "民族大道1号", "电子邮箱" to "new@example.com", "上传头像" to imageFile("head.png"))
            .forEach { (t, v) -> fill(form, t, v) }
        clickText(root(info), "编辑/保存")

        // The test waits on the local copy, which changes only after the save has gone through.
        waitFor { UserModule.instance.volunteerInfoBean!!.email == "new@example.com" }
        val v = volunteer()
        assertEquals("民族大道1号", v["address"].asString)
        // An uploaded avatar is expected to be an http URL containing "/file/".
        assertTrue(v["headUrl"].asString, v["headUrl"].asString.startsWith("http") && v["headUrl"].asString.contains("/file/"))
        assertEquals("民族大道1号", UserModule.instance.volunteerInfoBean!!.address)
    }

    /** 修改手机号 → old + new phone, SMS code → "手机号码更新成功", server and local copy hold the new number. */
    @Test fun changePhone() {
        val (main, me) = openMe()
        clickText(me.requireView(), "修改手机号")
        val a = open(main, VolunteerEditPhoneActivity::class.java)
        (a.findViewById<View>(R.id.phoneOld) as ValidatorInterface).editView().text = "13800000000"
        (a.findViewById<View>(R.id.phoneNew) as ValidatorInterface).editView().text = "13811112222"
        // Requests the SMS code for the new number, and sentCode then returns that code for the
        // code row.
        clickText(a.findViewById(R.id.code)!!, "获取验证码")
        (a.findViewById<View>(R.id.code) as ValidatorInterface).editView().text = sentCode("13811112222")
        clickText(root(a), "提交")
        waitFor { a.isFinishing }
        assertEquals("手机号码更新成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13811112222", volunteer()["phone"].asString)
        assertEquals("13811112222", UserModule.instance.volunteerInfoBean!!.phone)
    }

    /** The code icon opens 我的二维码 with a QR code pointing at this volunteer's page. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun myQrCode() {
        val (main, me) = openMe()
        tap(me.requireView().findViewById(R.id.benCode)!!)
        val a = open(main, VolunteerCodeActivity::class.java)
        assertEquals("张志愿", a.findViewById<android.widget.TextView>(R.id.userName)!!.text.toString())
        val image = a.findViewById<ImageView>(R.id.imageCode)!!
        waitFor { image.drawable is BitmapDrawable }
        val shown = (image.drawable as BitmapDrawable).bitmap
        // The bitmap is widened by 80 px and drawn at offset 40, leaving a 40 px white margin on
        // every side. For example, a 200×200 image becomes 280×280.
        val bmp = Bitmap.createBitmap(shown.width + 80, shown.height + 80, Bitmap.Config.ARGB_8888) // with a quiet zone
        android.graphics.Canvas(bmp).apply { drawColor(android.graphics.Color.WHITE); drawBitmap(shown, 40f, 40f, null) }
        // getPixels copies the bitmap into ARGB ints in the row-major layout that
        // RGBLuminanceSource expects.
        val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px))), mapOf(DecodeHintType.TRY_HARDER to true)).text
        // The decoded URL must end with the page path for volunteer id 1.
        assertTrue(text, text.endsWith("/volunteerCodeInfo/1"))
    }

    /** 服务证明 shows the volunteer's data; "service certificate" opens the document URL in a browser. */
    @Test fun serviceCertificate() {
        val (main, me) = openMe()
        clickText(me.requireView(), "服务证明")
        val a = open(main, VolunteerServiceActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        // `?: 0` turns a missing adapter into zero items, so the wait keeps going.
        waitFor { rv.adapter?.itemCount ?: 0 > 0 }
        // The ID card number appears masked: of its 18 characters, only the first four and last
        // four are visible.
        listOf("张志愿", "4501**********1231", "广西南宁市").forEach { t -> reveal(inList(rv) { findText(it, t) }) }
        tap(inList(rv) { it.findViewById(R.id.serviceTime) })
        var open: Intent? = null
        waitFor { open = shadowOf(a).nextStartedActivity; open != null }
        // The started Intent may be a chooser that wraps the view Intent in EXTRA_INTENT.
        // Otherwise it is the view Intent itself.
        val view = open!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: open!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!, view.dataString!!.contains("service-certificate-1"))
    }

    /** With a passport: a number shorter than an ID card's shows whole on 我的信息 and 服务证明. */
    @Test fun passportNumberShows() {
        // The passport type and number are written into volunteer 1's record before logging in
        // again.
        volunteer().apply { addProperty("certificateTypeLabel", "护照"); addProperty("certificateCode", "E1234567") }
        // A second login refreshes UserModule, and the wait below confirms that the passport
        // number arrived.
        LoginViewModel(app).loginVolunteer("volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean!!.certificateCode == "E1234567" }
        val (main, me) = openMe()
        clickText(me.requireView(), "我的信息")
        val info = open(main, VolunteerInfoActivity::class.java)
        waitFor { texts(info.findViewById(R.id.layout)!!).contains("E1234567") }
        clickText(me.requireView(), "服务证明")
        val rv = open(main, VolunteerServiceActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rv.adapter?.itemCount ?: 0 > 0 }
        // The 8-character passport number appears in full, unlike the masked 18-character ID
        // number in serviceCertificate.
        reveal(inList(rv) { findText(it, "E1234567") })
    }

    /** Header hours → 服务总时长 lists the activities with their hours; 历史时长查询 opens the history list. */
    @Test fun serviceHours() {
        val (main, me) = openMe()
        clickText(me.requireView(), "服务时长记录")
        val a = open(main, ServiceHourListActivity::class.java)
        val rv = a.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rv.adapter?.itemCount ?: 0 > 0 }
        listOf("敬老院探访", "2.0h").forEach { t -> reveal(inList(rv) { findText(it, t) }) }
        // The total "12.5h" comes from the header count, apart from the per-activity "2.0h" row.
        assertEquals("12.5h", a.findViewById<android.widget.TextView>(R.id.count)!!.text.toString())
        clickText(root(a), "历史时长查询")
        // open fails unless the history list was started from this screen.
        open(a, ServiceHistoryHourListActivity::class.java)
    }

    /** Card banner → bank → city, card type, branch (its address fills in) → 下一步 opens that card type's application steps. */
    private fun <T : Activity> cardApplication(cardType: String, steps: Class<T>): T {
        val (main, me) = openMe()
        val banner = me.requireView().findViewById<View>(R.id.btnCard)!!
        // The wait ends once the banner has a click listener, so the tap is not made before the
        // banner can react.
        waitFor { banner.hasOnClickListeners() }
        tap(banner)
        val a = open(main, VolunteerCardTypeListActivity::class.java)
        val banks = a.findViewById<ViewGroup>(R.id.layout)!!
        waitFor { banks.childCount > 0 }
        // Picks the first bank in the list.
        tap(banks.getChildAt(0))
        var frag: VolunteerCardTypeListInfoFragment? = null
        // The fragment is looked up again on each pass until its view shows the "领卡城市" row.
        waitFor { frag = allFragments(a).filterIsInstance<VolunteerCardTypeListInfoFragment>().firstOrNull(); frag?.view?.let { findText(it, "领卡城市") } != null }
        val form = frag!!.requireView().findViewById<ViewGroup>(R.id.layout)!!
        // This is AppTestSupport.pick, which takes the fragment. It is not TrainingJobsTest's
        // private pick.
        pick(frag!!, form, "领卡城市")
        val type = findText(form, cardType) as RadioButton
        // The card-type radio becomes enabled only after a city is chosen.
        waitFor { type.isEnabled }
        tap(type)
        AppTestSupport.awaitCalls() // the city's branches of that card type
        pick(frag!!, form, "领卡网点/开户行")
        // Choosing the branch fills in the city, the branch and the branch address.
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("南宁市", "青秀支行", "南宁市青秀区")))
        clickText(frag!!.requireView(), "下一步")
        return open(a, steps)
    }

    @Test fun bankCardApplicationStart() {
        val step = cardApplication("借记卡", VolunteerCardApplyList1Activity::class.java)
        // Choosing "借记卡" passes bankType 1 to the first step activity.
        assertEquals(1, step.intent.getIntExtra("bankType", 0))
    }

    /**
     * The credit card's personal data step shows its radios' words (是 copies the household address), the face
     * photo picked goes to the face check, and 下一步 goes on to the credit card's 工作信息 step.
     */
    @Test fun creditCardPersonalDataStep() {
        val step = cardApplication("贷记卡", VolunteerCardApplyList2Activity::class.java)
        var frag: VolunteerCardApplyPersonalDataFragment? = null
        waitFor { frag = allFragments(step).filterIsInstance<VolunteerCardApplyPersonalDataFragment>().firstOrNull(); frag?.view?.let { findText(it, "服装尺码") } != null }
        val form = frag!!.requireView().findViewById<ViewGroup>(R.id.layout)!!
        // Checks that the radios show their words, not codes.
        assertTrue(texts(form).toString(), texts(form).containsAll(listOf("男", "女", "否")))

        // The face photo as the picker hands it back to the row.
        shadowOf(AppTestSupport.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // Tapping the row's image opens the picker. The result then goes straight through the
        // selector's onResultCallListener as a LocalMedia carrying the file path.
        fun pickPhoto(title: String, privacy: Boolean = false): Pair<ValidatorImageLayout, String> {
            val row = widget(form, title) as ValidatorImageLayout
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the picker opens once in 600 ms
            tap(row.getImageView())
            // Only the first photo sees the album privacy notice, so only the first call passes
            // privacy = true.
            if (privacy) confirm() // album privacy, once
            val photo = imageFile("$title.png")
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = photo }))
            return row to photo
        }
        val (face, photo) = pickPhoto("人脸现场照", privacy = true)
        // The row's value becomes the picked path once the callback has been handled.
        waitFor { face.getValue() == photo }
        AppTestSupport.awaitCalls()
        // Any toast starting with "实名认证" would mean the face check failed.
        assertFalse(ShadowToast.getTextOfLatestToast().orEmpty(), ShadowToast.getTextOfLatestToast().orEmpty().startsWith("实名认证")) // the check passed on the photo

        // OCR reads the ID card: the front (the volunteer's own name) is kept, the back fills its dates and issuer
        val (front, frontPhoto) = pickPhoto("身份证正面照")
        waitFor { front.getValue() == frontPhoto }
        // Picking the back of the ID card fills the issuer and both dates.
        pickPhoto("身份证反面照")
        waitFor { (widget(form, "发证机关名称") as ValidatorInterface).editView().text.toString() == "某市公安局" }
        // Both dates are shown as eight digits, year first.
        assertEquals(listOf("20200101", "20400101"), listOf("证件签发日期", "证件失效日期").map { (widget(form, it) as ValidatorInterface).editView().text.toString() })

        // "户籍地址" takes a code, and the other rows take plain text.
        mapOf("户籍地址" to "3", "街道/镇" to "新竹街道", "社区/村" to "新竹社区",
            "门牌号" to "1号", "户籍地址邮政编码" to "530000", "手机号码" to "13800000000", "电子邮箱" to "v1@example.com", "服装尺码" to "M"
        ).forEach { (t, v) -> fill(form, t, v) }
        tap(findText(form, "是")!!)
        // After "是" is tapped, the current-address postcode equals the household one, 530000.
        assertEquals("530000", (widget(form, "现居地址邮政编码") as ValidatorInterface).editView().text.toString())
        clickText(form, "获取验证码")
        // The code is the one sent to the phone number filled in above.
        fill(form, "手机验证码", sentCode("13800000000"))
        tap(frag!!.requireView().findViewById<View>(R.id.btnNext)!!)
        // The step counts as passed once the job information fragment is resumed.
        waitFor { allFragments(step).any { it is VolunteerCardApplyJobInformationFragment && it.isResumed } }
    }
}
