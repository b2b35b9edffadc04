/*
 * Drives the app's screens the way a user would while network calls answer on OkHttp threads.
 * server resets the backend, bus, preferences and sessions, and moves the clock past the last
 * test's frames. Every wait goes through waitFor, which runs the main looper until a condition
 * holds and the shared dispatcher has no running call. Views are found by their shown text, walked
 * depth first through views and findText. Taps go through reveal, which scrolls the view on screen
 * and checks the visible part with onScreen before clicking. The activity, login and form helpers
 * build on these, and awaitCalls must run after each test so that its clock and answers do not
 * leak into the next one.
 */
package com.bravinex.volunteer

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.backend.BackendServer
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.StartActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.dialog.SelectDictDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.LoginViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Shared by the app's tests: the backend stand-in, the main looper while network calls answer, sessions, screens, taps. */
object AppTestSupport {
    /**
     * A getter rather than a stored value, so each test gets the application Robolectric made for
     * it.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The stand-in, started once per JVM (it sets `volunteer.server` for HttpModule), with its seed reloaded; the app's
     * static bus is emptied, as a new process finds it (a screen's sticky search or mode would reach the next test);
     * no one is logged in and no login is remembered, as a new install finds it.
     */
    fun server(): BackendServer = BackendServer.startShared().apply { reset() }.also {
        LiveDataBus.instance.remove()
        SharedPreferencesTool.instance.clear()
        (1..3).forEach { UserModule.instance.loginOut(it) }
        // This runs last, after the state is reset, so the test's first looper run is already past
        // the previous test's frame time.
        catchUpClock()
    }

    /** The furthest main-looper clock an earlier test reached (kept by [awaitCalls], which runs after each test). */
    private var clockReached = 0L

    /**
     * Each test's clock starts again from zero, but the main thread's Choreographer keeps the last frame time of the
     * test before: until the clock passes it, frames run with a time from the future and a smooth scroll (a pager's
     * page change) never moves. So a test starts past it.
     */
    private fun catchUpClock() {
        // Example: an earlier test reached 12000 ms and the clock now reads 100, so behind is
        // 11900 and the looper runs 12900 ms, ending one second past. On the first test
        // clockReached is 0 and nothing runs.
        val behind = clockReached - SystemClock.uptimeMillis()
        if (behind > 0) ShadowLooper.idleMainLooper(behind + 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Runs only the tasks already due; the looper clock does not move.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Built on first use. An OkHttpClient.Builder keeps one Dispatcher for every client built from
     * it, so this sees the app's calls only as long as the app builds its clients from the same
     * builder.
     */
    private val calls by lazy { HttpManager.instance.okHttpClient.build().dispatcher }

    /** Whether no call is in flight on the app's shared OkHttp dispatcher: waits end only then, so each answer is handled. */
    fun quiet() = calls.runningCallsCount() == 0

    /**
     * Runs the main looper until [done] holds and no call is in flight; network calls answer on other threads meanwhile.
     * The looper's clock runs on [tickMs] a round (refresh animations, delayed posts).
     */
    fun waitFor(timeoutMs: Long = 15000, tickMs: Long = 50, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // The condition is checked before the looper runs, so a wait that already holds returns at
        // once. quiet is asked first, so done is evaluated only while no call runs.
        while (!(quiet() && done())) {
            // A timeout is an IllegalStateException from check; waitText and seeText turn it into
            // an AssertionError.
            check(System.currentTimeMillis() < end) { "timed out (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            // With the default 50 ms tick, 100 rounds move the looper clock 5 s, which is enough
            // for delayed posts and refresh animations to fire. With 0 only the tasks already due
            // run.
            if (tickMs > 0) ShadowLooper.idleMainLooper(tickMs, TimeUnit.MILLISECONDS) else idle()
            // Real time in which OkHttp threads can answer, since the loop otherwise never yields.
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until no call is in flight, then hands their answers on; after each test too, since a late answer would run in the next test's setup. */
    fun awaitCalls() {
        // A tick of 0 keeps the clock where the test left it, so no delayed post fires during the
        // settle.
        waitFor(tickMs = 0) { true }
        // One more run hands on an answer posted after the last check.
        idle()
        // maxOf keeps the furthest clock across tests, which catchUpClock then starts past.
        clockReached = maxOf(clockReached, SystemClock.uptimeMillis())
    }

    /** The code the stand-in texted to [phone], once the app has shown that it was sent (its answer handled). */
    fun sentCode(phone: String, shown: String = "验证码已发送"): String {
        // Waiting for the toast means the send request has been answered before the code is read;
        // `!!` fails the test when the backend stored no code for that phone.
        waitFor { ShadowToast.getTextOfLatestToast() == shown }
        return BackendServer.smsCode(phone)!!
    }

    /** The texts of the shown TextViews under [v], in layout order. */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [root] whose text is [text]. */
    fun findText(root: View, text: String): View? = when {
        // Hidden TextViews never match; among shown ones the first in child order, depth first,
        // wins.
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    fun root(a: Activity): View = a.window.decorView

    /** The shown view with [text] under [root], once there. */
    fun waitText(root: View, text: String): View {
        // The AssertionError lists what does show, so a failure says what the screen held instead.
        try { waitFor { findText(root, text) != null } }
        catch (e: IllegalStateException) { throw AssertionError("no \"$text\" in ${texts(root)}") }
        // waitFor returns nothing, so the view is looked up again.
        return findText(root, text)!!
    }

    fun waitText(a: Activity, text: String): View = waitText(root(a), text)

    /** [text] under [root] once it shows, the lists under [root] scrolled on row by row to it as a user looks through them; brought on screen ([reveal]). */
    fun seeText(root: View, text: String): View {
        // A ViewPager2 holds its pages in a RecyclerView child, and scrolling that would change
        // pages, so those lists are left out. toList() takes the lists before any scrolling,
        // because scrolling changes the children the lazy views sequence walks.
        try { waitFor { findText(root, text) != null || views(root).filterIsInstance<RecyclerView>().filter { it.parent !is ViewPager2 }.toList().any { scrollToText(it, text) != null } } }
        catch (e: IllegalStateException) { throw AssertionError("no \"$text\" in ${texts(root)}") }
        return reveal(findText(root, text)!!)
    }

    fun seeText(a: Activity, text: String): View = seeText(root(a), text)

    /** [text] in [list], scrolled to row by row, or null when no row shows it. */
    private fun scrollToText(list: RecyclerView, text: String): View? {
        // With 3 items: check, scroll to 0, check, scroll to 1, check, scroll to 2, then the final
        // check. An empty or missing adapter gets only the final check.
        for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            findText(list, text)?.let { return it }
            list.scrollToPosition(position)
            // The scroll takes effect on the next layout, which idle runs before the next check.
            idle()
        }
        return findText(list, text)
    }

    /** Taps the text [text] under [root] once it shows ([seeText]): its control, or the nearest clickable parent. */
    fun tapText(root: View, text: String) = tap(seeText(root, text))

    /** The views under [v] (itself first), depth first. */
    fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The first view under [v] that is a [T] and passes [p]. */
    inline fun <reified T> find(v: View, noinline p: (T) -> Boolean = { true }): T? = views(v).filterIsInstance<T>().firstOrNull(p)

    /**
     * `!!` throws when no TextView under the window has that hint.
     */
    fun byHint(a: Activity, hint: String): TextView = find<TextView>(root(a)) { it.hint?.toString() == hint }!!

    /** What [v] shows a user: its text or hint, its mark (content description, a picture), or the first of these inside it. */
    private fun word(v: View): String = (v as? TextView)?.run { text?.toString()?.takeIf { it.isNotBlank() } ?: hint?.toString() }?.takeIf { it.isNotBlank() }
        ?: v.contentDescription?.toString()?.takeIf { it.isNotBlank() } ?: "picture".takeIf { (v as? ImageView)?.drawable != null }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filter { it.isShown }.map { word(it) }.firstOrNull { it.isNotBlank() } } ?: ""

    /**
     * Brings [v] on screen as a user would, each scrolling parent (scroll view, list) scrolled to it, and checks that it
     * shows there with its word.
     */
    fun reveal(v: View): View {
        repeat(3) { // again while rows above it still settle
            // Expands each AppBarLayout above the view without animation, so that a collapsed bar
            // neither hides the view nor shortens the space it is scrolled into.
            generateSequence(v.parent) { it.parent }.filterIsInstance<AppBarLayout>().forEach { it.setExpanded(true, false) }
            // immediate=true asks each scrolling parent to jump to the view rather than animate.
            v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
            idle()
        }
        val r = onScreen(v)
        // At least half the view's height must be left visible. A 100-pixel row with 40 pixels
        // showing fails; one with 50 showing passes.
        check(v.isShown && v.height > 0 && r.height() >= v.height / 2 && r.width() > 0) {
            "not on screen: ${word(v)} $r in " + generateSequence(v) { it.parent as? View }.joinToString { "${it.javaClass.simpleName}(${it.top},${it.height},${it.scrollY})" }
        }
        // A view with nothing to show, no text, mark or picture, is one a user could not pick out,
        // so tapping it fails here.
        check(word(v).isNotBlank()) { "no word: $v" }
        return v
    }

    /** The part of [v] its parents leave on the screen (the window's root view) and no bar drawn over it covers, in the root's coordinates. */
    private fun onScreen(v: View): Rect {
        val r = Rect(0, 0, v.width, v.height)
        var c = v
        while (true) {
            // The walk stops at the window's root view, whose parent is no ViewGroup, and r is
            // then in its coordinates.
            val p = c.parent as? ViewGroup ?: return r
            // Moves r from the child's coordinates into the parent's, less the parent's scroll. A
            // child at top 200 in a parent scrolled by 150 lands at 50.
            r.offset(c.left - p.scrollX, c.top - p.scrollY)
            // Outside the parent's bounds nothing is visible, so an empty Rect is returned.
            if (!r.intersect(0, 0, p.width, p.height)) return Rect()
            // a shown sibling drawn after it across its whole width, painted or taking touches (a toolbar), hides the part it lies over
            for (i in p.indexOfChild(c) + 1 until p.childCount) {
                val s = p.getChildAt(i)
                val b = Rect(s.left - p.scrollX, s.top - p.scrollY, s.right - p.scrollX, s.bottom - p.scrollY)
                b.offset(s.translationX.toInt(), s.translationY.toInt())
                // Only a sibling spanning r's whole width and overlapping it counts; narrower ones
                // (a floating button) are ignored.
                if (!s.isShown || b.left > r.left || b.right < r.right || !Rect.intersects(b, r)) continue
                // Transparent, non-clickable siblings without a Toolbar let the view show through.
                if (s.background == null && !s.isClickable && views(s).none { it is Toolbar }) continue
                // A bar at or above r's top cuts r from the top, otherwise from the bottom. With r
                // at 0..600, a toolbar at 0..56 leaves 56..600, and a bar at 560..640 then leaves
                // 56..560.
                if (b.top <= r.top) r.top = minOf(r.bottom, b.bottom) else r.bottom = maxOf(r.top, b.top)
            }
            c = p
        }
    }

    /** Taps [v] where a user sees it ([reveal]): through the nearest click listener, or as an item of its list (grid cells). */
    fun tap(v: View) {
        reveal(v)
        // Walks from v up through its parents; the first one with a listener or that is a
        // CompoundButton takes the tap. A checkbox toggles on performClick even without a
        // listener.
        for (x in generateSequence(v) { it.parent as? View }) {
            val p = x.parent
            if (x.hasOnClickListeners() || x is CompoundButton) { x.performClick(); idle(); return }
            // List and grid rows usually have no listener of their own, so the tap goes to the
            // AdapterView's item click with the row's position, as a touch would.
            if (p is AdapterView<*>) { p.performItemClick(x, p.getPositionForView(x), 0); idle(); return }
        }
        (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick() // a tab's title: its tab
        idle()
    }

    /** Taps the text [text] under [root] once it shows (see [tap]), a control with that word before a plain text. */
    fun clickText(root: View, text: String) {
        waitText(root, text)
        // findText(it, text) === it holds only for a shown TextView with that exact text, never
        // for a group holding one.
        val found = views(root).filter { findText(it, text) === it }.toList()
        // A clickable match, such as a button, wins over a plain label with the same text; first()
        // cannot fail because waitText found one.
        tap(found.firstOrNull { it.hasOnClickListeners() || it.isClickable } ?: found.first())
    }

    fun click(a: Activity, id: Int) = tap(a.findViewById<View>(id)!!)

    /** The view [find] picks under [rv] once its rows come, the list scrolled on row by row as a user looks through it. */
    fun inList(rv: RecyclerView, find: (View) -> View?): View {
        var pos = 0
        var found: View? = null
        waitFor {
            found = find(rv)
            // Cycles through the positions, for example 0, 1, 2, 3, 0, … for four items. maxOf(1,
            // …) keeps the modulo off zero when the adapter is empty or missing.
            if (found == null) rv.scrollToPosition(pos++ % maxOf(1, rv.adapter?.itemCount ?: 1))
            found != null
        }
        return found!!
    }

    /** The list row (direct child of its RecyclerView) holding [v]. */
    fun rowOf(v: View): View = generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView }

    /** Adapter row [pos] of [rv], scrolled on screen. */
    fun rowAt(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        // The holder is bound only after the layout this runs; `!!` fails when the position has no
        // row.
        idle()
        return reveal(rv.findViewHolderForAdapterPosition(pos)!!.itemView)
    }

    /** Presses the confirm button of the app's latest AlertDialog. */
    fun confirm() {
        // Lets a dialog posted by the last action show before it is looked up; the cast fails when
        // the latest dialog is not an appcompat AlertDialog.
        idle()
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** The activity [from] (or the app) started last, asserted to be a [cls] screen when given. */
    fun next(from: Activity? = null, cls: Class<*>? = null): Intent {
        // Robolectric takes the intent off the queue, so a second call returns the activity
        // started after it, or fails with "nothing started".
        val intent = (if (from != null) shadowOf(from).nextStartedActivity else shadowOf(app).nextStartedActivity) ?: error("nothing started")
        if (cls != null) assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    /** The [cls] screen [from] started last, built and created. */
    fun <T : Activity> open(from: Activity, cls: Class<T>): T = Robolectric.buildActivity(cls, next(from, cls)).setup().get()

    /** A [T] screen from [intent] (its own when it names none), built and created. */
    inline fun <reified T : Activity> start(intent: Intent = Intent()): T {
        // Sets the class on the caller's own intent when it names none.
        if (intent.component == null) intent.setClass(app, T::class.java)
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    fun allFragments(a: FragmentActivity): List<Fragment> {
        // Each fragment comes before its children, depth first.
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return a.supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /** The pager's fragment at [position]. */
    fun page(activity: FragmentActivity, position: Int): Fragment {
        idle()
        // Throws when the adapter is not a ChsBaseFragmentStateAdapter or has no page at position.
        return (activity.findViewById<ViewPager2>(R.id.viewPage)!!.adapter as ChsBaseFragmentStateAdapter).fragmentList[position]
    }

    /** Shows the pager page whose fragment has argument [key] = [value] (pages load when shown); returns its view. */
    fun tab(a: AppCompatActivity, key: String, value: Int): View {
        // The default of -1 keeps fragments without that argument from matching. The view must
        // exist too, since pages load only when shown.
        waitFor { a.supportFragmentManager.fragments.any { it.arguments?.getInt(key, -1) == value && it.view != null } }
        val f = a.supportFragmentManager.fragments.first { it.arguments?.getInt(key, -1) == value }
        val pager = find<ViewPager2>(root(a))!!
        // For example, tag "f2" gives id 2, and the page index is the one whose item id is 2,
        // whatever its position.
        val id = f.tag!!.removePrefix("f").toLong() // FragmentStateAdapter tags pages "f" + item id
        val index = (0 until pager.adapter!!.itemCount).first { pager.adapter!!.getItemId(it) == id }
        val tabs = find<TabLayout>(root(a))
        // With a tab bar the tab is tapped as a user would; without one the pager jumps without a
        // smooth scroll.
        if (tabs != null) tap(tabs.getTabAt(index)!!.view) else pager.setCurrentItem(index, false)
        // Waits until the page has settled, so the returned view is the one on screen.
        waitFor { pager.currentItem == index && pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        return f.requireView()
    }

    /** Taps the tab at [index] of [a]'s tab bar (R.id.tabLayout). */
    fun tapTab(a: Activity, index: Int) {
        tap(a.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(index)!!.view)
        idle()
    }

    /**
     * A fragment with no view shows nothing.
     */
    fun shows(f: Fragment, text: String) = f.view?.let { findText(it, text) } != null

    /** Logs volunteer01 in through the app's LoginViewModel, which stores the session in LitePal. */
    fun loginVolunteer() {
        // Uses the view model directly, with no login screen; the name and password must be in the
        // backend's seed.
        LoginViewModel(app).loginVolunteer("volunteer01", "Passw0rd1")
        waitFor { UserModule.instance.volunteerInfoBean != null }
    }

    fun loginTeam() {
        LoginViewModel(app).loginTeam("team01", "Passw0rd1")
        waitFor { UserModule.instance.teamInfoBean != null }
    }

    /** Managers log in through the login screen, which also keeps the management token the server gives. */
    fun loginManager(name: String = "manager01") {
        // Goes through the screen rather than the view model, since the management token is kept
        // only on that path.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idle()
        clickText(root(login), "管理员")
        login.findViewById<MyEditTextView>(R.id.userName)!!.setText(name)
        login.findViewById<MyEditTextView>(R.id.password)!!.setText("Passw0rd1")
        // The privacy box is ticked before the login tap.
        click(login, R.id.privacyCheckBox)
        clickText(root(login), "登录")
        // Success is seen only as the screen finishing; a failed login times out, and the message
        // names the last toast.
        waitFor { login.isFinishing }
    }

    /** Starts the app as a returning user (consent given) and opens MainActivity from the splash. */
    fun startMain(): MainActivity {
        // Stored consent means StartActivity adds no privacy dialog.
        SharedPreferencesTool.instance.setValue("dialogPrivacy", "1")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Four seconds of looper time carry the splash until it starts the next screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // next asserts that the splash started MainActivity.
        val main = start<MainActivity>(next(start))
        waitText(main.findViewById<View>(R.id.navView)!!, "首页")
        return main
    }

    fun openMain(): MainActivity {
        // Built directly, without the splash or consent, for tests that begin at the main screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitText(main.findViewById<View>(R.id.navView)!!, "我的")
        return main
    }

    /** MainActivity → 我的 tab, once the logged-in user's menu shows [item] (the caller clicks it next). */
    fun openMe(item: String): MainActivity {
        val main = openMain()
        clickText(main.findViewById(R.id.navView)!!, "我的")
        waitText(root(main), item)
        return main
    }

    /** The row of [form] (one child per item, as ListViewTool lays it out) that shows [title]. */
    fun formRow(form: ViewGroup, title: String): View = generateSequence(findText(form, title)!!) { it.parent as? View }.first { it.parent === form }

    /** Types [value] into that row's field, or sets what its picker would store. */
    fun type(form: ViewGroup, title: String, value: String) { find<ValidatorInterface>(formRow(form, title))!!.editView().text = value }

    /**
     * BigInteger(1, …) reads the digest as positive, and %032x pads it to 32 hex digits, so a
     * digest starting with byte 0x0a still gives "0a…".
     */
    fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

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
        // Only direct children of the form are searched; first throws when no row's R.id.title
        // shows the title.
        val rowView = (0 until form.childCount).map { form.getChildAt(it) }
            .first { (it.findViewById<View>(R.id.title) as? TextView)?.text?.toString() == title }
        // A row without an editView must have an imageLayout, or `!!` fails.
        return rowView.findViewById<View>(R.id.editView) ?: rowView.findViewById<View>(R.id.imageLayout)!!
    }

    /** Taps the select row [title] and picks the first entry of the list dialog it opens. */
    fun pick(host: Fragment, form: ViewGroup, title: String) {
        tap((widget(form, title) as ValidatorSelectLayout).getTextView())
        // last is the dialog added most recently, the one this tap opened.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<SelectDictDialog>().last()
        val list = dialog.requireView().findViewById<ListView>(R.id.listView)!!
        waitFor { list.childCount > 0 }
        // The row is tapped through its ListView's item click, the AdapterView branch of tap.
        tap(list.getChildAt(0))
    }

    /** Taps the time field with [hint] and confirms the time its dialog offers. */
    fun pickTime(a: AppCompatActivity, hint: String) {
        tap(byHint(a, hint))
        clickText(a.supportFragmentManager.fragments.filterIsInstance<TimeSelectDialog>().last().requireView(), "确定")
    }

    /** A small image file, as the picture picker would hand over. */
    fun imageFile(name: String = "pick.png"): String {
        val f = File(app.cacheDir, name)
        // Writes a 4×4 PNG, replacing any earlier file of that name in the cache.
        f.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.absolutePath
    }
}
