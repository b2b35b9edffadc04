/*
 * Exercises the shell of the app from the screens a user starts at: home and discovery modules,
 * region switching, the home grid, push routing, search, CMS content, the help centre, the about
 * and complaint screens, app update and the H5 page with its JS bridge. Before each test, setUp
 * resets the saved region and deletes the MenuBean rows stored with LitePal, so menus are loaded
 * from the fresh BackendServer. After each test, the region is reset again because UserModule
 * keeps it across tests. Helpers find the shown fragment, tap a recycler or grid row as a finger
 * would, and call the web page's bridge the way the injected script does.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.app
import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.root
import com.bravinex.volunteer.AppTestSupport.waitText
import com.bravinex.volunteer.AppTestSupport.find
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.next
import com.bravinex.volunteer.AppTestSupport.start
import com.bravinex.volunteer.AppTestSupport.allFragments
import com.bravinex.volunteer.AppTestSupport.startMain
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.NotificationMessage
import com.bravinex.backend.BackendServer
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.jpush.MyJPushMessageReceiver
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.activity.AppComplaintsActivity
import com.bravinex.volunteer.ui.activity.AppInfoActivity
import com.bravinex.volunteer.ui.activity.MainSearchActivity
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.activity.ActivityMapActivity
import com.bravinex.volunteer.ui.activity.content.ContentInfoActivity
import com.bravinex.volunteer.ui.activity.content.ContentListActivity
import com.bravinex.volunteer.ui.activity.help.HelpActivity
import com.bravinex.volunteer.ui.activity.help.HelpInfoActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.team.TeamAddActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.VersionDialog
import com.bravinex.volunteer.ui.fragment.main.MainTabFoundFragment
import com.bravinex.volunteer.ui.fragment.main.MainTabHomeFragment
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.UserModule
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.sdk.WebView
import com.google.gson.Gson
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.fragment.main.user.MainTabUserVolunteerMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shell, home and content jobs, each from the screen the app opens it from. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ShellJobsTest {
    /**
     * Replaced before every test; some tests edit its items, such as the version row, before
     * startMain so the app reads the changed data.
     */
    private lateinit var server: BackendServer

    @Before fun setUp() {
        server = AppTestSupport.server()
        // Starts each test from the default region, so the home modules shown match the default
        // region's data.
        UserModule.instance.defaultRegionInfo()
        // Deletes the cached menus stored with LitePal so MainActivity builds its tabs from the
        // server rather than from an earlier test.
        LitePal.deleteAll(com.bravinex.volunteer.response.business.menu.MenuBean::class.java)
    }

    /** UserModule's region outlives the test: leave it as a first start finds it. */
    @After fun tearDown() {
        // awaitCalls runs before the reset, so a response still on its way cannot change the
        // region after it has been restored.
        AppTestSupport.awaitCalls()
        UserModule.instance.defaultRegionInfo()
    }

    /** The shown fragment of [type] in [a], also among child fragments. */
    private fun <F : Fragment> fragment(a: FragmentActivity, type: Class<F>): F {
        // Fragments are created before their view exists, so only an instance with a non-null view
        // counts as shown.
        waitFor { allFragments(a).any { type.isInstance(it) && it.view != null } }
        // If several instances have views, the first one in allFragments order is returned.
        return type.cast(allFragments(a).first { type.isInstance(it) && it.view != null })!!
    }

    /** Waits for [rv] to hold at least [n] rows, then clicks adapter row [pos]. */
    private fun clickRow(rv: RecyclerView, pos: Int, n: Int = pos + 1) {
        // Scrolling first lets the RecyclerView bind a holder for pos; without one,
        // findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(pos)
        // With the default n = pos + 1, a click on row 2 waits for at least 3 items.
        waitFor { (rv.adapter?.itemCount ?: 0) >= n && rv.findViewHolderForAdapterPosition(pos) != null }
        AppTestSupport.tap(rv.findViewHolderForAdapterPosition(pos)!!.itemView)
    }

    /** The home tab shows the server's modules (news, button grid, project footer); discovery shows its own. */
    @Test
    fun homeAndDiscoveryShowServerModules() {
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        waitText(home.requireView(), "志愿者招募公告")
        val grid = find<GridView>(home.requireView())!!
        // The order is compared too, so the server's module order must reach the grid unchanged.
        assertEquals(listOf("志愿项目", "志愿组织", "志愿学院", "时间银行", "微心愿", "志愿预约", "志愿者注册", "团队注册"), AppTestSupport.texts(grid))
        AppTestSupport.reveal(AppTestSupport.inList(home.requireView().findViewById(R.id.recyclerView)!!) { AppTestSupport.findText(it, "社区环境清洁行动") })

        clickText(main.findViewById(R.id.navView)!!, "发现")
        val found = fragment(main, MainTabFoundFragment::class.java)
        val rv = found.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // At least three rows: a banner, a group title and one or more entries, as the help test
        // relies on.
        waitFor { (rv.adapter?.itemCount ?: 0) >= 3 }
        waitText(found.requireView(), "发现")
        // The pager must now be on its second page, the one the 发现 tab selects.
        assertEquals(1, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPage)!!.currentItem)
    }

    /** Taps the grid cell titled [title], as a finger on a GridView item does. */
    private fun clickGrid(grid: GridView, title: String) {
        // Finds the laid-out cell whose texts include the title; that child index is used as the
        // adapter position.
        val pos = (0 until grid.childCount).first { AppTestSupport.texts(grid.getChildAt(it)).contains(title) }
        // performItemClick with the adapter's item id reaches the grid's OnItemClickListener as a
        // real tap would; reveal returns the cell it is given.
        grid.performItemClick(AppTestSupport.reveal(grid.getChildAt(pos)), pos, grid.adapter.getItemId(pos))
        // Lets the click's work run so the started intent or dialog can be read right after.
        AppTestSupport.idle()
    }

    /** Picking another city in the region dialog saves it and reloads the home modules. */
    @Test
    fun switchRegion() {
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        waitText(home.requireView(), "志愿者招募公告")
        // The dialog is added to the home fragment's child manager, which is why it is looked up
        // there.
        AppTestSupport.tap(home.requireView().findViewById(R.id.regionName)!!)
        val dialog = home.childFragmentManager.fragments.filterIsInstance<RegionDialog>().single()
        val dv = dialog.requireDialog().window!!.decorView
        // 广西 (added by the dialog), 南宁市, 柳州市; the dialog's height comes from the first screen of the JVM
        var row: View? = waitText(dv, "南宁市")
        // Climbs from the 南宁市 text view up to the view whose parent is the RecyclerView, which is
        // the row itself.
        while (row != null && row.parent !is RecyclerView) row = row.parent as? View
        (row!!.parent as RecyclerView).scrollToPosition(2)
        clickText(dv, "柳州市")
        // The pick must update the in-memory regionId and both saved preferences, id 4 and its
        // name.
        assertEquals(4, UserModule.regionId)
        assertEquals(4, SharedPreferencesTool.instance.getValue("regionId", 0) as Int)
        assertEquals("柳州市", SharedPreferencesTool.instance.getValue("regionName", ""))
        // the cached menus were dropped: the tabs are rebuilt with a new home page for the new region
        waitFor { fragment(main, MainTabHomeFragment::class.java) !== home }
        val reloaded = fragment(main, MainTabHomeFragment::class.java)
        waitText(reloaded.requireView(), "柳州市")
        waitText(reloaded.requireView(), "志愿者招募公告")
    }

    /** A home button opens its feature; a team account is turned away from "join a team". */
    @Test
    fun openPromotedItems() {
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        waitText(home.requireView(), "志愿项目")
        clickGrid(find<GridView>(home.requireView())!!, "志愿项目")
        // The grid tap starts an activity rather than changing the home page, so the class is read
        // from the intent recorded on main.
        assertEquals(ActivityMapActivity::class.java.name, next(main).component!!.className)
        clickGrid(find<GridView>(home.requireView())!!, "志愿组织")
        assertEquals(TeamAddActivity::class.java.name, next(main).component!!.className)
        // the news ticker opens the article (contentType 4)
        clickText(home.requireView(), "志愿者招募公告")
        val info = next(main)
        assertEquals(ContentInfoActivity::class.java.name, info.component!!.className)
        // The content id travels as a long extra; the 0 default makes a missing extra fail.
        assertEquals(500L, info.getLongExtra("contentId", 0))
    }

    /** A logged-in team is turned away from "join a team" with a message instead of the screen. */
    @Test
    fun teamCannotJoinATeam() {
        // Saving the first team item parsed with Gson makes the app treat the session as a team
        // login before MainActivity starts.
        UserModule.instance.saveTeam(Gson().fromJson(server.items("team")[0], TeamInfoBean::class.java))
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        waitText(home.requireView(), "志愿组织")
        clickGrid(find<GridView>(home.requireView())!!, "志愿组织")
        waitText(ShadowDialog.getLatestDialog().window!!.decorView, "您不是志愿者，无法加入团队！")
        // A null next intent shows that the refusal dialog replaced the join screen.
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    /** Opening a push notification routes its extras to the target, flagged as push-opened. */
    @Test
    fun pushOpensItsTarget() {
        // The extras are a JSON string, as the push SDK delivers them, giving the content type and
        // id for routing.
        val msg = NotificationMessage().apply { notificationExtras = """{"contentType":"4","contentId":"500","title":"公告"}""" }
        MyJPushMessageReceiver().onNotifyMessageOpened(app, msg)
        // The receiver starts the activity from the application context, so the intent is read
        // with next() and no activity.
        val intent = next()
        assertTrue(intent.getBooleanExtra("pushTag", false))
        val info = start<ContentInfoActivity>(intent)
        // Starting ContentInfoActivity from that intent must load content 500 and show its title.
        waitText(root(info), "志愿者招募公告")
    }

    /** The home search box opens the three result tabs for the keyword; a blank search is refused. */
    @Test
    fun globalSearch() {
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        // The keyword is typed into the inner EditText of MyEditTextView, not into the wrapper.
        home.requireView().findViewById<MyEditTextView>(R.id.search)!!.editText.setText("招募")
        clickText(home.requireView(), "搜索")
        val search = start<MainSearchActivity>(next(main))
        waitText(root(search), "志愿者招募公告")
        assertTrue(AppTestSupport.texts(root(search)).containsAll(listOf("资讯", "志愿项目", "志愿组织")))

        // A single space counts as blank, so the search is refused with a toast and no screen is
        // started.
        search.findViewById<MyEditTextView>(R.id.search)!!.editText.setText(" ")
        clickText(root(search), "搜索")
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
    }

    /** The news module's "more" opens the content list; an item opens its detail. */
    @Test
    fun readCmsContent() {
        val main = startMain()
        val home = fragment(main, MainTabHomeFragment::class.java)
        waitText(home.requireView(), "志愿者招募公告")
        // 查看全部 belongs to the news module, which is why the content list it opens contains the
        // recruitment notice.
        clickText(home.requireView(), "查看全部")
        val list = start<ContentListActivity>(next(main))
        waitText(root(list), "志愿者招募公告")
        clickText(root(list), "志愿者招募公告")
        val info = start<ContentInfoActivity>(next(list))
        waitText(root(info), "志愿者招募公告")
        // The detail shows its category, 通知公告, as well as the title.
        waitText(root(info), "通知公告")
    }

    /** Discovery's help button opens the help centre; a search lists the doc, which opens in a page. */
    @Test
    fun helpCentre() {
        val main = startMain()
        clickText(main.findViewById(R.id.navView)!!, "发现")
        val found = fragment(main, MainTabFoundFragment::class.java)
        clickRow(found.requireView().findViewById(R.id.recyclerView)!!, 2) // banner, group title, 帮助中心
        // HelpActivity lists the document before any search, so the list has loaded by the time
        // the keyword is typed.
        val help = start<HelpActivity>(next(main))
        waitText(root(help), "如何注册成为志愿者")
        help.findViewById<MyEditTextView>(R.id.searchEdit)!!.editText.setText("注册")
        clickText(root(help), "搜索")
        clickText(root(help), "如何注册成为志愿者")
        val doc = start<HelpInfoActivity>(next(help))
        // The document's name may be set as the activity title or shown as text, so either one
        // satisfies the check.
        waitFor { doc.title?.toString() == "如何注册成为志愿者" || AppTestSupport.findText(root(doc), "如何注册成为志愿者") != null }
    }

    /** About checks for a newer version on request; a complaint is stored by the platform. */
    @Test
    fun aboutUpdateCheckAndComplaint() {
        // A version far above the app's own makes the update check report something newer.
        server.items("version")[0].addProperty("version", "99.0.0")
        // A saved volunteer session gives the volunteer Me fragment, whose menu is expected to
        // have 13 rows.
        UserModule.instance.saveVolunteer(Gson().fromJson(server.items("volunteer")[0], VolunteerInfoBean::class.java))
        val main = startMain()
        // The start-up check also finds the newer version, so those dialogs are dismissed to keep
        // the Me tab reachable.
        main.supportFragmentManager.fragments.filterIsInstance<VersionDialog>().forEach { it.dismiss() }
        clickText(main.findViewById(R.id.navView)!!, "我的")
        val me = fragment(main, MainTabUserVolunteerMainFragment::class.java)
        val menu = me.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor { (menu.adapter?.itemCount ?: 0) == 13 }
        clickText(me.requireView(), "关于桂志愿")
        val about = start<AppInfoActivity>(next(main))
        clickText(root(about), "版本更新")
        // The update check is asynchronous, so the test waits for a VersionDialog with a view in
        // AppInfoActivity's own fragment manager.
        waitFor { about.supportFragmentManager.fragments.any { it is VersionDialog && it.view != null } }
        val dialog = about.supportFragmentManager.fragments.filterIsInstance<VersionDialog>().single()
        // The dialog shows the version with a "v" prefix.
        waitText(dialog.requireView(), "v99.0.0")

        clickText(root(about), "投诉建议")
        val form = start<AppComplaintsActivity>(next(about))
        // The complaint text goes into the first EditText inside the layout container.
        find<EditText>(form.findViewById<View>(R.id.layout)!!)!!.setText("活动现场无人组织")
        clickText(root(form), "提交")
        waitFor { form.isFinishing }
        assertEquals("投诉提交成功", ShadowToast.getTextOfLatestToast())
        // single() also proves that only one complaint was stored.
        assertEquals("活动现场无人组织", server.items("complaint").single().get("complaintsContent").asString)
    }

    /** A newer version found at start is downloaded from the dialog and handed to the installer. */
    @Test
    fun updateAppFromStartPrompt() {
        // downLink is a path relative to the test server, which serves the download.
        server.items("version")[0].apply { addProperty("version", "99.0.0"); addProperty("downLink", "/files/app-99.apk") }
        val main = startMain()
        waitFor { main.supportFragmentManager.fragments.any { it is VersionDialog && it.view != null } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<VersionDialog>().single()
        clickText(dialog.requireView(), "确定")
        // Both the progress dialog and the 开始更新 toast must appear before the download result is
        // checked.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowToast.getTextOfLatestToast() == "开始更新" }
        // pro reaching 100 shows the whole file arrived before the install prompt.
        assertEquals(100, dialog.pro)
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确认")
        val install = next(main)
        // Either intent action counts, since both are accepted as handing the file to the
        // installer.
        assertTrue(install.action, install.action == Intent.ACTION_VIEW || install.action == Intent.ACTION_INSTALL_PACKAGE)
        // The download is written to new.apk in the cache directory and must not be empty.
        assertTrue(java.io.File(main.cacheDir, "new.apk").length() > 0)
    }

    /** An H5 item opens in the web page; the page's JS bridge answers and hands off to login and the dialer. */
    @Test
    fun h5PageWithJsBridge() {
        val main = startMain()
        // The URL points at the test server so the page loads from it.
        val url = server.baseUrl() + "/volunteer-wx/#/manage"
        // contentType "0" with a linkUrl routes the item to WebViewActivity, with the URL passed
        // through as given.
        ItemClickTool.instance.itemClick(main, MenuModuleDataBean(contentType = "0", title = "管理", linkUrl = url))
        val page = start<WebViewActivity>(next(main))
        val web = find<WebView>(root(page))!!
        // The X5 WebView wraps a system WebView, and the shadow of that one records the loaded
        // URL.
        assertEquals(url, shadowOf(web.systemWebView).lastLoadedUrl)

        // No one is logged in during this test, so isLogin answers "0", while isApp answers "1"
        // inside the app.
        assertEquals("""{"value":"0"}""", js(web, "isLogin"))
        assertEquals("""{"value":"1"}""", js(web, "isApp"))
        // gotoLogin starts LoginActivity from the application context, so next() is called without
        // an activity.
        js(web, "gotoLogin")
        assertEquals(LoginActivity::class.java.name, next().component!!.className)

        // A tel: URL is handled by the client and turned into a dial intent started from the page.
        web.webViewClient.shouldOverrideUrlLoading(web, "tel:12345")
        val dial = next(page)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:12345", dial.data.toString())
    }

    /** Calls a bridge method as the page's injected script does (a prompt "chs:{method,args}"); returns the answer. */
    private fun js(web: WebView, method: String): String? {
        var answer: String? = null
        // Only confirm(result) records an answer; the bare confirm and cancel leave it null, which
        // a method without a reply returns.
        val result = object : JsPromptResult {
            override fun confirm(result: String?) { answer = result }
            override fun confirm() {}
            override fun cancel() {}
        }
        // onJsPrompt must return true, meaning the bridge consumed the prompt; the message carries
        // the method name with an empty args array.
        assertTrue(web.webChromeClient.onJsPrompt(web, web.url ?: "", "chs:{\"method\":\"$method\",\"args\":[]}", "", result))
        return answer
    }
}
