/*
 * Checks StartActivity's privacy consent and its splash handoff. On first start a PrivacyDialog
 * shows and JPush stays uninitialised, and the activity is then recreated to simulate a turn.
 * Confirming the dialog initialises JPush and stores dialogPrivacy as "1". Idling four seconds of
 * the main looper then lets the countdown start MainActivity, whose bottom navigation must show
 * the expected tabs. The second test presets the flag, so no dialog shows and the countdown alone
 * leads on.
 */
package com.bravinex.volunteer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.jpush.android.api.JPushInterface
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.StartActivity
import com.bravinex.volunteer.ui.dialog.PrivacyDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** First start asks for consent, also after the phone turns, then the splash countdown leads to MainActivity with the server's tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class StartTest {
    @Before fun setUp() { AppTestSupport.server() }

    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Test
    fun firstStartAsksConsentThenOpensMainWithTabs() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Before the recreate, exactly one consent dialog exists, and JPush must not start before
        // consent.
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>().size)
        assertFalse(JPushInterface.isInitialized())
        // A turn of the phone recreates the page and the dialog; the page's own dialog is on top.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // controller.get() now returns the new instance. The activity fetched before recreate no
        // longer holds the visible dialog.
        val start = controller.get()
        val dialog = start.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>().last()

        // Clicking 确定 on the top dialog is what initialises JPush and stores consent, and both are
        // checked immediately after.
        AppTestSupport.clickText(dialog.requireView(), "确定")
        assertTrue(JPushInterface.isInitialized())
        // The flag is stored as the string "1". The "0" default is only returned when no value has
        // been saved.
        assertEquals("1", SharedPreferencesTool.instance.getValue("dialogPrivacy", "0"))
        // Four seconds of the looper's clock run out the splash countdown, so its start of
        // MainActivity is recorded.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)

        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is built from the captured Intent, so anything the splash screen put in it
        // reaches the new screen.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val nav = main.findViewById<ViewGroup>(R.id.navView)!!
        // The navigation items arrive after loading, so the test waits until the view has children
        // and 首页 is among their texts.
        AppTestSupport.waitFor { nav.childCount > 0 && AppTestSupport.texts(nav).contains("首页") }
        assertTrue(AppTestSupport.texts(nav).containsAll(listOf("首页", "发现", "消息", "我的")))
    }

    @Test
    fun secondStartSkipsTheDialog() {
        SharedPreferencesTool.instance.setValue("dialogPrivacy", "1")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With the flag already "1", no fragment in the manager may be a PrivacyDialog.
        assertNull(start.supportFragmentManager.fragments.firstOrNull { it is PrivacyDialog })
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
    }
}
