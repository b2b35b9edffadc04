/*
 * Drives the coupon screens end to end under Robolectric. Each test starts from a logged-in
 * volunteer and enters CouponsMainActivity from the home screen through openCoupons. It then taps
 * and fills views and checks both what the screens show and what the BackendServer recorded. The
 * list helper finds a fragment's RecyclerView and blocks until it holds the expected row count
 * with its SmartRefreshLayout back at RefreshState.None, so assertions never read a list mid-load.
 * Server state is read back by collection name through server.items.
 */
package com.bravinex.volunteer

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.allFragments
import com.bravinex.volunteer.AppTestSupport.fill
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.imageFile
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.openMain
import com.bravinex.volunteer.AppTestSupport.sentCode
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.tapText
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.ui.activity.RegisterSuccessActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsInfoActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMainActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMerchantInfoActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMerchantRegisterActivity
import com.bravinex.volunteer.ui.activity.volunteer.coupons.VolunteerCouponsListActivity
import com.bravinex.volunteer.ui.fragment.coupons.CouponsListFragment
import com.bravinex.volunteer.ui.fragment.coupons.CouponsMerchantsListFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.coupons.VolunteerCouponsListFragment
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CouponJobsTest {
    /**
     * Replaced in every setUp. Tests read back what the app sent it with items(name), whose
     * records are JSON objects read field by field with asString.
     */
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    /**
     * Every test starts logged in as a volunteer, and the claim buttons and the userId check in
     * merchantAndItsCoupons rely on that session.
     */
    @Before fun setUp() {
        server = AppTestSupport.server()
        loginVolunteer()
    }

    /** Home → 时间银行 (router btn_coupons) → 志愿礼遇. */
    private fun openCoupons(): CouponsMainActivity {
        val main = openMain()
        val root = main.window.decorView
        // The home button's label is waited for before the tap, since the screen fills after it
        // opens; open then returns the CouponsMainActivity the tap started.
        waitFor { findText(root, "时间银行") != null }
        tapText(root, "时间银行")
        return open(main, CouponsMainActivity::class.java)
    }

    /**
     * Reified F selects the one fragment of that type in the activity, and single fails on zero or
     * several. n defaults to 1, the row count the tests expect from each list. Both wait
     * conditions are needed: the count alone can already match while a refresh is still running
     * and about to replace the data.
     */
    private inline fun <reified F : Fragment> list(a: CouponsMainActivity, n: Int = 1): RecyclerView {
        val f = allFragments(a).filterIsInstance<F>().single()
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val refresh = f.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
        waitFor { rv.adapter?.itemCount == n && refresh.state == RefreshState.None }
        return rv
    }

    /** Coupons list with banner; a keyword search narrows it; the merchants tab lists merchants. */
    @Test fun browse() {
        val a = openCoupons()
        val coupons = list<CouponsListFragment>(a)
        // The assertion message is the list of rendered texts, so a failure shows what the row
        // actually said.
        assertTrue(texts(coupons).toString(), texts(coupons).containsAll(listOf("满50减10", "爱心餐厅", "仅剩100份")))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.banner)!!.visibility)
        // A keyword that matches nothing. The search reloads asynchronously, so the drop to zero
        // rows is waited for rather than asserted at once.
        a.findViewById<MyEditTextView>(R.id.searchEdit)!!.editText.setText("不存在")
        tap(a.findViewById<View>(R.id.searchBtn)!!)
        waitFor { coupons.adapter!!.itemCount == 0 }
        tapText(a.window.decorView, "商家")
        assertTrue(texts(list<CouponsMerchantsListFragment>(a)).contains("爱心餐厅"))
    }

    /** 领取 in the list → "领取成功"; the detail shows the code, which 复制 puts on the clipboard. */
    @Test fun claimAndCopyCode() {
        val a = openCoupons()
        val coupons = list<CouponsListFragment>(a)
        // findViewById on the RecyclerView returns the button of its first row, the only one here.
        tap(coupons.findViewById<View>(R.id.btnCouponsReceive)!!)
        waitFor { ShadowToast.getTextOfLatestToast() == "领取成功" }
        // The expected code comes from the server's record of the claim, so the detail screen is
        // checked against what the backend generated rather than a literal.
        val code = server.items("couponReceive").single()["couponsCode"].asString
        tap(AppTestSupport.rowAt(coupons, 0))
        val info = open(a, CouponsInfoActivity::class.java)
        val codeView = info.findViewById<TextView>(R.id.couponsCode)!!
        waitFor { codeView.text.toString() == code }
        assertEquals("满50减10", info.findViewById<TextView>(R.id.title)!!.text.toString())
        tap(info.findViewById<View>(R.id.textCopy)!!)
        // Robolectric's clipboard keeps what textCopy set, so its first clip item must equal the
        // claimed code.
        val clip = (info.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(code, clip.getItemAt(0).text.toString())
    }

    /** The merchant name opens 商户详情 with its coupons, which can be claimed there. */
    @Test fun merchantAndItsCoupons() {
        val a = openCoupons()
        // The merchant name inside the first coupon row is what opens the merchant page.
        tap(list<CouponsListFragment>(a).findViewById<View>(R.id.merchantTitle)!!)
        val m = open(a, CouponsMerchantInfoActivity::class.java)
        val rv = m.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { rv.adapter!!.itemCount == 1 && m.findViewById<TextView>(R.id.title)!!.text.toString() == "爱心餐厅" }
        tap(rv.findViewById<View>(R.id.btnCouponsReceive)!!)
        waitFor { server.items("couponReceive").size == 1 }
        // The claim must be stored under userId 1, the id expected for the volunteer logged in by
        // setUp.
        assertEquals("1", server.items("couponReceive").single()["userId"].asString)
    }

    /** After a claim, 我的优惠券 lists it under 已领取 and not under 已过期. */
    @Test fun myCoupons() {
        val a = openCoupons()
        tap(list<CouponsListFragment>(a).findViewById<View>(R.id.btnCouponsReceive)!!)
        waitFor { server.items("couponReceive").size == 1 }
        tap(a.findViewById<View>(R.id.myCoupons)!!)
        val my = open(a, VolunteerCouponsListActivity::class.java)
        // Destructuring takes the first two VolunteerCouponsListFragment pages in fragment-manager
        // order: the claimed list, then the expired one. Fewer than two throws.
        val (got, expired) = allFragments(my).filterIsInstance<VolunteerCouponsListFragment>()
            .map { it.requireView().findViewById<RecyclerView>(R.id.recyclerView)!! }
        waitFor { got.adapter?.itemCount == 1 }
        assertTrue(texts(got).contains("满50减10"))
        tapText(got, "满50减10"); open(my, CouponsInfoActivity::class.java).let { i -> waitFor { i.findViewById<TextView>(R.id.title)!!.text.toString() == "满50减10" } } // its detail opens
        // Selecting the second tab shows the expired page; its adapter is waited for next.
        my.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        waitFor { expired.adapter != null }
        // An empty answer gives no row to wait for. So the main looper is idled 20 times by 50 ms,
        // one second of looper time, with 20 ms real sleeps between them, about 0.4 s in all. This
        // lets a late response post before the count is read.
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) } // let its page answer
        assertEquals(0, expired.adapter!!.itemCount)
    }

    /** 商户入驻 → the form with SMS code and three images → "注册成功", the merchant stored with uploaded images. */
    @Test fun merchantRegistration() {
        val a = openCoupons()
        tap(a.findViewById<View>(R.id.merchantRegister)!!)
        val r = open(a, CouponsMerchantRegisterActivity::class.java)
        val form = r.findViewById<ViewGroup>(R.id.layout)!!
        // The form's rows are added after the activity starts, so they are waited for before
        // filling.
        waitFor { form.childCount > 0 }
        // fill finds each row by its label text and enters the value. Category and area take id
        // strings, and the three image rows take files from imageFile.
        mapOf("登录账号" to "shop01", "登录密码" to "Passw0rd1", "商户名称" to "书香书店", "商户类别" to "1", "所属区域" to "3",
            "详细地址" to "南宁市兴宁区", "联系人" to "钱", "联系电话" to "13655556666", "统一社会信用代码" to "91450100MA5K000000",
            "商户logo" to imageFile("logo.png"), "商户简介" to "二手书", "营业执照" to imageFile("lic.png"),
            "商家承诺书" to imageFile("promise.png")).forEach { (t, v) -> fill(form, t, v) }
        tapText(form, "获取验证码")
        // sentCode returns the code the server sent to that number, so it is read only after 获取验证码
        // was tapped.
        fill(form, "验证码", sentCode("13655556666"))
        tap(r.findViewById<View>(R.id.submit)!!)
        waitFor { ShadowToast.getTextOfLatestToast() == "注册成功" }
        // single with a predicate fails unless exactly one merchant has that login name.
        val m = server.items("merchant").single { it["loginName"].asString == "shop01" }
        assertEquals("书香书店", m["name"].asString)
        // Each image field must hold an http URL instead of a local file, showing the images were
        // uploaded before the merchant was stored.
        listOf("logo", "businessLicense", "commitment").forEach { assertTrue(m[it].asString, m[it].asString.startsWith("http")) }
        open(r, RegisterSuccessActivity::class.java)
    }
}
