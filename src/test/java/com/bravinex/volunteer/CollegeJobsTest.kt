/*
 * Drives the online college screens end to end against the BackendServer from
 * AppTestSupport.server(), on a 360×640dp screen. Each test starts an activity and uses waitFor to
 * keep checking until the server's data shows. It then taps a row, the search button, the banner
 * or a menu item, and takes up the activity that tap started through open. Checks fall on visible
 * text and, for playback, on the learning record the server stored. awaitCalls runs after every
 * test so that calls still in flight settle before the next test begins.
 */
package com.bravinex.volunteer

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.bingoogolapple.bgabanner.BGABanner
import com.bravinex.backend.BackendServer
import com.bravinex.video.videoplayer.view.ChsVideoView
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.page
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.rowOf
import com.bravinex.volunteer.AppTestSupport.seeText
import com.bravinex.volunteer.AppTestSupport.shows
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.tapText
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.waitFor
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
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The online college — browse and search, course detail, watching with progress, my learning, certificates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CollegeJobsTest {
    /**
     * Set fresh in setUp for each test. It is read for stored items and for baseUrl when matching
     * media and download addresses.
     */
    private lateinit var server: BackendServer

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Before
    fun setUp() {
        server = AppTestSupport.server()
    }

    @Test
    fun browseLatestCoursesSearchAndOpenTheThemePage() {
        val main = start<CollegeMainActivity>()
        // page(main, 0) is the first pager page. The seeded course title appears only after its
        // list loads, so the test waits for it rather than checking at once.
        waitFor { shows(page(main, 0), "志愿服务概论") }
        assertNotNull(findText(page(main, 0).requireView(), "已有0人学习"))

        // search: a blank keyword is refused, a keyword opens the search screen with matching courses
        tap(main.findViewById<View>(R.id.btnSearch)!!)
        // A blank keyword yields only this toast. The search screen is opened only by the second
        // tap, after text has been set.
        assertEquals("请输入您要搜索的内容", ShadowToast.getTextOfLatestToast())
        find<EditText>(main.findViewById(R.id.search)!!)!!.setText("概论")
        tap(main.findViewById<View>(R.id.btnSearch)!!)
        val search = open(main, CollegeSearchActivity::class.java)
        waitFor { shows(page(search, 0), "志愿服务概论") }

        // the themes banner leads to the theme's subject page
        waitFor { find<BGABanner>(main.findViewById(R.id.banner)!!)!!.viewPager.childCount > 0 }
        tap(find<BGABanner>(main.findViewById(R.id.banner)!!)!!.viewPager.getChildAt(0))
        val subject = open(main, CollegeSubjectMainActivity::class.java)
        seeText(subject.window.decorView, "新志愿者入门")
        seeText(subject.findViewById<RecyclerView>(R.id.recyclerView)!!, "志愿服务概论") // the theme's courses
        assertNotNull(findText(subject.window.decorView, "入门专题"))
    }

    @Test
    fun openACourseAndWatchAVideoWithProgressSaved() {
        loginVolunteer()
        // Registers media with a 600,000 ms duration and no preparation delay under the relative
        // seed path, so the shadow player can prepare that source if it is handed this form.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/seed/intro.mp4"), ShadowMediaPlayer.MediaInfo(600_000, 0))
        val main = start<CollegeMainActivity>()
        waitFor { shows(page(main, 0), "志愿服务概论") }
        tap(rowOf(findText(page(main, 0).requireView(), "志愿服务概论")!!))
        val course = open(main, CollegeInfoMainActivity::class.java)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the list's auto-refresh starts after a short delay
        // The lesson list fills only after the delayed refresh and a server reply, hence the wait
        // after idling one second.
        waitFor { findText(course.window.decorView, "什么是志愿服务") != null }
        assertNotNull(findText(course.window.decorView, "了解志愿服务"))

        tap(rowOf(findText(course.window.decorView, "什么是志愿服务")!!))
        val play = open(course, CollegeInfoPlayMainActivity::class.java)
        // Opening the play screen alone must already store a learning record, before any video
        // plays.
        waitFor { server.items("learning").isNotEmpty() } // entry record
        waitFor { findText(play.window.decorView, "讲师") != null }
        // on mobile data (Robolectric's network) the player asks first; 继续播放 starts the video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/seed/intro.mp4"), ShadowMediaPlayer.MediaInfo(600_000, 0))
        tapText(play.window.decorView, "继续播放")
        val video = find<ChsVideoView>(play.window.decorView)!!
        waitFor { video.isPlaying }
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS) // watch half a minute
        // Leaving the player is what sends the watched progress. The record is read only after the
        // activity is finishing.
        play.onBackPressed()
        waitFor { play.isFinishing }
        // single() requires exactly one learning record after leaving, so the progress must not
        // land as a second record next to the entry record.
        val record = server.items("learning").single()
        assertEquals("320", record["videoId"].asString)
        // 600 is the registered 600,000 ms in seconds.
        assertEquals(600, record["totalDuration"].asInt)
        // Half a minute was idled, so the watched duration must fall between 1 and 60. This
        // brackets 30 without demanding an exact figure. The whole record is printed if the check
        // fails.
        assertTrue(record.toString(), record["duration"].asInt in 1..60)
    }

    @Test
    fun myLearningListsRankingAndCertificateWhichDownloadsInTheBrowser() {
        loginVolunteer()
        val type = start<VolunteerShareTypeActivity>(Intent().putExtra("type", 1))
        clickText(root(type), "线上培训")
        val mine = open(type, VolunteerCollegeMainActivity::class.java)
        // This order fixes the tab indexes used below: 4 is 学习排行 and 2 is 证书列表.
        assertEquals(listOf("培训历史", "课程列表", "证书列表", "课时列表", "学习排行"), texts(mine.findViewById(R.id.tabLayout)!!).take(5))
        AppTestSupport.tapTab(mine, 4)
        // The predicate accepts any match, because only one ranking fragment is expected. single()
        // still fails if there are none or two.
        val ranking = fragment<VolunteerCollegeHourRankingListFragment>(mine) { true }
        waitFor { shows(ranking, "张志愿") }

        AppTestSupport.tapTab(mine, 2)
        // The type argument of 1 singles out one certificate list among the fragments, and
        // single() fails if more than one matches.
        val got = fragment<VolunteerCollegeCertificateListFragment>(mine) { it.requireArguments().getInt("type") == 1 }
        waitFor { shows(got, "志愿服务概论") }
        tap(rowOf(findText(got.requireView(), "志愿服务概论")!!))
        val cert = open(mine, VolunteerCollegeCertificateInfoActivity::class.java)
        assertNotNull(findText(cert.window.decorView, "亲爱的志愿者 张志愿:"))

        shadowOf(cert).clickMenuItem(R.id.menu_download_certificate)
        // The download confirmation appears after the menu click has been handled, so the test
        // waits for its positive button (button1) before tapping it.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(android.R.id.button1) != null }
        tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        AppTestSupport.idle()
        val browse = shadowOf(cert).nextStartedActivity
        // The started intent may be a chooser that wraps the real view intent in EXTRA_INTENT.
        // Otherwise the started intent is the view intent itself.
        val target = browse.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: browse
        assertEquals(Intent.ACTION_VIEW, target.action)
        // The certificate must open the server's file URL in the browser rather than being saved
        // by the app.
        assertEquals(server.baseUrl() + "/volunteers/file/certificate-330.png", target.dataString)
    }

    /**
     * Idles first so that fragment transactions from a tab tap are committed. It then searches
     * every fragment, nested ones included, for a T that `which` accepts, and fails unless exactly
     * one matches.
     */
    private inline fun <reified T : Fragment> fragment(activity: FragmentActivity, crossinline which: (T) -> Boolean): T {
        AppTestSupport.idle()
        return AppTestSupport.allFragments(activity).filterIsInstance<T>().single { which(it) }
    }
}
