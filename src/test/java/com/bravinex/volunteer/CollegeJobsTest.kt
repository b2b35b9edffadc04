package com.bravinex.volunteer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import cn.bingoogolapple.bgabanner.BGABanner
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.ui.activity.college.CollegeInfoPlayMainActivity
import com.bravinex.volunteer.ui.activity.college.CollegeMainActivity
import com.bravinex.volunteer.ui.activity.college.CollegeSearchActivity
import com.bravinex.volunteer.ui.activity.college.CollegeSubjectMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.college.VolunteerCollegeCertificateInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.college.VolunteerCollegeMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareTypeActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.college.VolunteerCollegeCertificateListFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.college.VolunteerCollegeHourRankingListFragment
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

/** C1–C5: the online college — browse and search, course detail, watching with progress, my learning, certificates. */
@RunWith(RobolectricTestRunner::class)
class CollegeJobsTest {
    private lateinit var server: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before
    fun setUp() {
        server = AppTestSupport.server()
        (1..3).forEach { UserModule.instance.loginOut(it) }
    }

    @Test
    fun c1_browseLatestCoursesSearchAndOpenTheThemePage() {
        val main = start(CollegeMainActivity::class.java)
        waitFor { shows(page(main, 0), "志愿服务概论") }
        assertNotNull(findText(page(main, 0).requireView(), "已有0人学习"))

        // search: a blank keyword is refused, a keyword opens the search screen with matching courses
        main.findViewById<View>(R.id.btnSearch)!!.performClick()
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast())
        firstOf<EditText>(main.findViewById(R.id.search)!!).setText("概论")
        main.findViewById<View>(R.id.btnSearch)!!.performClick()
        val search = next(main, CollegeSearchActivity::class.java)
        waitFor { shows(page(search, 0), "志愿服务概论") }

        // the themes banner leads to the theme's subject page
        waitFor { firstOf<BGABanner>(main.findViewById(R.id.banner)!!).viewPager.childCount > 0 }
        firstOf<BGABanner>(main.findViewById(R.id.banner)!!).viewPager.getChildAt(0).performClick()
        val subject = next(main, CollegeSubjectMainActivity::class.java)
        waitFor { findText(subject.window.decorView, "新志愿者入门") != null }
        assertNotNull(findText(subject.window.decorView, "入门专题"))
    }

    @Test
    fun c2_c3_openACourseAndWatchAVideoWithProgressSaved() {
        loginVolunteer()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/seed/intro.mp4"), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val main = start(CollegeMainActivity::class.java)
        waitFor { shows(page(main, 0), "志愿服务概论") }
        rowOf(findText(page(main, 0).requireView(), "志愿服务概论")!!).performClick()
        val course = next(main, CollegeInfoMainActivity::class.java)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the list's auto-refresh starts after a short delay
        waitFor { findText(course.window.decorView, "什么是志愿服务") != null }
        assertNotNull(findText(course.window.decorView, "了解志愿服务"))

        rowOf(findText(course.window.decorView, "什么是志愿服务")!!).performClick()
        val play = next(course, CollegeInfoPlayMainActivity::class.java)
        waitFor { server.items("learning").isNotEmpty() } // entry record
        waitFor { findText(play.window.decorView, "讲师") != null }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS) // watch half a minute
        play.onBackPressed()
        waitFor { play.isFinishing }
        val record = server.items("learning").single()
        assertEquals("320", record["videoId"].asString)
        assertEquals(600, record["totalDuration"].asInt)
        assertTrue(record.toString(), record["duration"].asInt in 1..60)
    }

    @Test
    fun c4_c5_myLearningListsRankingAndCertificateWhichDownloadsInTheBrowser() {
        loginVolunteer()
        val type = start(VolunteerShareTypeActivity::class.java, Intent().putExtra("type", 1))
        type.findViewById<View>(R.id.btnShare)!!.performClick()
        val mine = next(type, VolunteerCollegeMainActivity::class.java)
        assertEquals(listOf("培训历史", "课程列表", "证书列表", "课时列表", "学习排行"), texts(mine.findViewById(R.id.tabLayout)!!).take(5))
        mine.findViewById<ViewPager2>(R.id.viewPage)!!.currentItem = 4
        val ranking = fragment<VolunteerCollegeHourRankingListFragment>(mine) { true }
        waitFor { shows(ranking, "张志愿") }

        mine.findViewById<ViewPager2>(R.id.viewPage)!!.currentItem = 2
        val got = fragment<VolunteerCollegeCertificateListFragment>(mine) { it.requireArguments().getInt("type") == 1 }
        waitFor { shows(got, "志愿服务概论") }
        rowOf(findText(got.requireView(), "志愿服务概论")!!).performClick()
        val cert = next(mine, VolunteerCollegeCertificateInfoActivity::class.java)
        assertNotNull(findText(cert.window.decorView, "亲爱的志愿者 张志愿:"))

        shadowOf(cert).clickMenuItem(R.id.menu_download_certificate)
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button1) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        AppTestSupport.idle()
        val browse = shadowOf(cert).nextStartedActivity
        val target = browse.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: browse
        assertEquals(Intent.ACTION_VIEW, target.action)
        assertEquals(server.baseUrl() + "/volunteers/file/certificate-330.png", target.dataString)
    }

    // ---- helpers ----
    /** Like AppTestSupport.waitFor, but lets the clock run on (layout frames, short delays) while waiting. */
    private fun waitFor(done: () -> Boolean) = AppTestSupport.waitFor(tickMs = 50, done = done)

    private fun shows(f: Fragment, text: String) = f.view?.let { findText(it, text) } != null
    private fun loginVolunteer() {
        LoginViewModel(app).loginVolunteer("volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean != null }
    }

    private fun <T : Activity> start(cls: Class<T>, extras: Intent = Intent()): T =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtras(extras)).setup().get()

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The pager's fragment at [position]. */
    private fun page(activity: FragmentActivity, position: Int): Fragment {
        AppTestSupport.idle()
        return (activity.findViewById<ViewPager2>(R.id.viewPage)!!.adapter as ChsBaseFragmentStateAdapter).fragmentList[position]
    }

    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity, crossinline which: (T) -> Boolean): T {
        AppTestSupport.idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single { which(it) }
    }

    private fun rowOf(v: View): View {
        var x = v
        while (x.parent !is androidx.recyclerview.widget.RecyclerView) x = x.parent as View
        return x
    }

    private inline fun <reified T : View> firstOf(v: View): T = firstOrNull(v, T::class.java)!!

    private fun <T : View> firstOrNull(v: View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstOrNull(v.getChildAt(it), cls) }
        else -> null
    }
}
