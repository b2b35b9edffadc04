package com.bravinex.volunteer

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravinex.backend.BackendServer
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.httpData.HttpManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Shared by the app's tests: the backend stand-in, the main looper while network calls answer, screen texts. */
object AppTestSupport {
    /**
     * The stand-in, started once per JVM (it sets `volunteer.server` for HttpModule), with its seed reloaded; the app's
     * static bus is emptied, as a new process finds it (a screen's sticky search or mode would reach the next test).
     */
    fun server(): BackendServer = BackendServer.startShared().apply { reset() }.also { LiveDataBus.instance.remove(); catchUpClock() }

    /** The furthest main-looper clock an earlier test reached (kept by [awaitCalls], which runs after each test). */
    private var clockReached = 0L

    /**
     * Each test's clock starts again from zero, but the main thread's Choreographer keeps the last frame time of the
     * test before: until the clock passes it, frames run with a time from the future and a smooth scroll (a pager's
     * page change) never moves. So a test starts past it.
     */
    private fun catchUpClock() {
        val behind = clockReached - SystemClock.uptimeMillis()
        if (behind > 0) ShadowLooper.idleMainLooper(behind + 1000, TimeUnit.MILLISECONDS)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val calls by lazy { HttpManager.instance.okHttpClient.build().dispatcher }

    /** Whether no call is in flight on the app's shared OkHttp dispatcher: waits end only then, so each answer is handled. */
    fun quiet() = calls.runningCallsCount() == 0

    /**
     * Runs the main looper until [done] holds and no call is in flight; network calls answer on other threads meanwhile.
     * With [tickMs] the looper's clock runs on that much a round (refresh animations, delayed posts).
     */
    fun waitFor(timeoutMs: Long = 15000, tickMs: Long = 0, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!(quiet() && done())) {
            check(System.currentTimeMillis() < end) { "timed out (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            if (tickMs > 0) ShadowLooper.idleMainLooper(tickMs, TimeUnit.MILLISECONDS) else idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until no call is in flight, then hands their answers on; after each test too, since a late answer would run in the next test's setup. */
    fun awaitCalls() {
        waitFor { true }
        idle()
        clockReached = maxOf(clockReached, SystemClock.uptimeMillis())
    }

    /** The code the stand-in texted to [phone], once the app has shown that it was sent (its answer handled). */
    fun sentCode(phone: String, shown: String = "验证码已发送"): String {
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
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }
}
