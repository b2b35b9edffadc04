/*
 * Checks the volunteer's message inbox end to end: listing, reading one message, marking all read
 * and swipe-deleting, against the BackendServer's message items. One test runs these steps in
 * order on the same list, because each step depends on the unread count the step before it left:
 * 2, then 1, then 0. After each UI step, the status is read straight from the server so the check
 * covers more than the counter text. The swipe menu is animated, so the list is drawn into an
 * off-screen canvas until the 删除 button is fully on screen before it is tapped.
 */
package com.bravinex.volunteer

import com.bravinex.volunteer.AppTestSupport.waitFor
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.tap
import com.bravinex.volunteer.AppTestSupport.clickText
import com.bravinex.volunteer.AppTestSupport.confirm
import com.bravinex.volunteer.AppTestSupport.open
import com.bravinex.volunteer.AppTestSupport.allFragments
import com.bravinex.volunteer.AppTestSupport.loginVolunteer
import com.bravinex.volunteer.AppTestSupport.openMain
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.bravinex.volunteer.ui.activity.message.MessageInfoActivity
import com.bravinex.volunteer.ui.fragment.main.MainTabMessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MessageJobsTest {

    /** 消息 tab lists my unread messages; opening one marks it read, 全部已读 marks the rest, swipe 删除 deletes. */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Test fun readMarkAllAndDelete() {
        val server = AppTestSupport.server()
        loginVolunteer()
        val main = openMain()
        clickText(main.findViewById(R.id.navView)!!, "消息")
        val frag = allFragments(main).filterIsInstance<MainTabMessageFragment>().single()
        val rv = frag.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val count = frag.requireView().findViewById<TextView>(R.id.messageCount)!!
        // Both the adapter count and the "(2)" counter must match before any action, so later
        // drops can be measured from a known start.
        waitFor { rv.adapter!!.itemCount == 2 && count.text.toString() == "(2)" }
        // Reads one message's status from the server; first() throws if the id is absent.
        fun status(id: Int) = server.items("message").first { it["id"].asInt == id }["status"].asInt

        tap(AppTestSupport.inList(rv) { findText(it, "欢迎加入志愿服务平台") })
        val info = open(main, MessageInfoActivity::class.java)
        assertTrue(texts(info.window.decorView).contains("欢迎加入志愿服务平台"))
        // Opening message 800 alone lowers the counter to (1); message 802 must stay at status 0
        // until 全部已读 is used.
        waitFor { count.text.toString() == "(1)" }
        assertEquals(1, status(800))
        assertEquals(0, status(802))

        clickText(frag.requireView(), "全部已读")
        // 全部已读 asks for confirmation before it sends anything.
        confirm()
        waitFor { count.text.toString() == "(0)" }
        assertEquals(1, status(802))

        (rv as SwipeRecyclerView).smoothOpenRightMenu(0) // the user's swipe to the left on the first row
        // An off-screen bitmap the size of the list, so that rv.draw in the wait below has a
        // canvas to render into.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(rv.width, rv.height, android.graphics.Bitmap.Config.ARGB_8888))
        val menu = findText(rv, "删除")!!
        val shown = android.graphics.Rect()
        // The menu counts as fully shown once its global visible rect is as wide as the button
        // itself, so a partly slid-in menu keeps the wait going.
        waitFor { rv.draw(frame); menu.getGlobalVisibleRect(shown) && shown.width() == menu.width } // frames drawn while the menu slides in
        tap(menu)
        waitFor { rv.adapter!!.itemCount == 1 }
        // Exactly one message is left for user 1 on the server, which proves the delete reached
        // the server and did not only remove the row.
        assertEquals(1, server.items("message").count { it["userId"].asInt == 1 })
    }
}
