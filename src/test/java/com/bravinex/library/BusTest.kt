/*
 * Checks both event buses through their shared singletons. LiveDataBus hands a posted value to an
 * observer of the same key. RxBus calls those @Subscribe methods of a registered object whose code
 * matches the code sent. RxBus delivers through the main looper, so the test idles that looper
 * before each assertion.
 */
package com.bravinex.library

import android.os.Looper
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.RxBusBean
import com.bravinex.library.bus.rxbus2.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.bravinex.library.ui.base.ChsApplication
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event buses the screens talk through (login/logout refresh, region picking). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChsApplication::class)
class BusTest {

    @Test
    fun liveDataBusDeliversToObserver() {
        val got = ArrayList<String?>()
        // observeForever needs no lifecycle owner, so the value arrives as soon as post runs.
        LiveDataBus.instance.with("refreshTab", LiveDataBus.stringClass).observeForever { got.add(it) }
        LiveDataBus.instance.post("refreshTab", "2")
        assertEquals(listOf("2"), got)
        // The bus is one process-wide instance, so the key is removed to keep this observer out of
        // later tests.
        LiveDataBus.instance.remove("refreshTab")
    }

    class Receiver {
        val got = ArrayList<Any>()

        @Subscribe(code = 5)
        fun refreshLogin(type: String) {
            got.add(type)
        }

        @Subscribe(code = 3)
        fun refreshTab(bean: RxBusBean) {
            got.add(bean)
        }
    }

    @Test
    fun rxBusDeliversByCodeOnMainThread() {
        val receiver = Receiver()
        RxBus.getInstance().register(receiver)
        RxBus.getInstance().send(5, "1")
        RxBus.getInstance().send(3, RxBusBean(2))
        // No method in Receiver carries code 6, so this event reaches nobody and the list stays at
        // two entries.
        RxBus.getInstance().send(6, "ignored: no method for code 6")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("1", RxBusBean(2)), receiver.got)

        RxBus.getInstance().unRegister(receiver)
        RxBus.getInstance().send(5, "2")
        // After unRegister the code-5 event finds no receiver, so the size check shows nothing was
        // added.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, receiver.got.size)
    }
}
