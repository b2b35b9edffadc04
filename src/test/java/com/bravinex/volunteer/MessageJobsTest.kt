package com.bravinex.volunteer

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.volunteer.AppTestSupport.findText
import com.bravinex.volunteer.AppTestSupport.texts
import com.bravinex.volunteer.JobsV.waitFor
import com.bravinex.volunteer.ui.activity.message.MessageInfoActivity
import com.bravinex.volunteer.ui.fragment.main.MainTabMessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MessageJobsTest {

    /** M1: 消息 tab lists my unread messages; opening one marks it read, 全部已读 marks the rest, swipe 删除 deletes. */
    @After fun settleCalls() = AppTestSupport.awaitCalls()

    @Test fun readMarkAllAndDelete() {
        val server = AppTestSupport.server()
        JobsV.login()
        val main = JobsV.openMain()
        JobsV.tab(main, "消息")
        val frag = JobsV.allFragments(main).filterIsInstance<MainTabMessageFragment>().single()
        val rv = frag.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val count = frag.requireView().findViewById<TextView>(R.id.messageCount)!!
        waitFor { rv.adapter!!.itemCount == 2 && count.text.toString() == "(2)" }
        fun status(id: Int) = server.items("message").first { it["id"].asInt == id }["status"].asInt

        JobsV.layout(rv)
        JobsV.clickable(findText(rv, "欢迎加入志愿服务平台")!!).performClick()
        val info = JobsV.next(main, MessageInfoActivity::class.java)
        assertTrue(texts(info.window.decorView).contains("欢迎加入志愿服务平台"))
        waitFor { count.text.toString() == "(1)" }
        assertEquals(1, status(800))
        assertEquals(0, status(802))

        frag.requireView().findViewById<android.view.View>(R.id.messageClear)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { count.text.toString() == "(0)" }
        assertEquals(1, status(802))

        JobsV.layout(rv)
        JobsV.clickable(findText(rv, "删除")!!).performClick()
        waitFor { rv.adapter!!.itemCount == 1 }
        assertEquals(1, server.items("message").count { it["userId"].asInt == 1 })
    }
}
