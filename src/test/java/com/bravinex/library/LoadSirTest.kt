package com.bravinex.library

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bravinex.library.ui.base.ChsApplication
import com.bravinex.library.ui.loading.load
import com.bravinex.library.ui.loading.showError
import com.bravinex.library.ui.loading.showLoading
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A page registered with LoadSir (set up by ChsApplication) shows a state page, then its content. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChsApplication::class)
class LoadSirTest {

    @Test
    fun registeredViewShowsCallbackThenContent() {
        val context = RuntimeEnvironment.getApplication()
        val page = FrameLayout(context)
        val content = TextView(context).apply { text = "content" }
        page.addView(content)
        var reloads = 0
        val service = content.load { onReload { reloads++ } }

        // The wrapper took the content's place; the default state is the content itself.
        assertSame(service.loadLayout, page.getChildAt(0))
        assertEquals(View.VISIBLE, content.visibility)

        service.showLoading()
        assertEquals(View.GONE, content.visibility)
        assertNotNull(service.loadLayout.findViewById(R.id.loading_title))

        service.showError()
        val retry = service.loadLayout.findViewById<TextView>(R.id.loading_retry)!!
        assertNull(service.loadLayout.findViewById(R.id.loading_title))
        (retry.parent as View).performClick()
        assertEquals(1, reloads)

        service.showSuccess()
        assertEquals(View.VISIBLE, content.visibility)
        assertEquals(1, service.loadLayout.childCount)
    }
}
