/*
 * Runs the app's start under Robolectric against the shared BackendServer. It builds
 * StartActivity, then captures and confirms the privacy dialog when one was added, and captures
 * the splash. It then pushes the main looper clock past the splash so that the intent the splash
 * started can be built into MainActivity. Each stage goes through show, which prints the shown
 * texts and writes a PNG under target/.
 */
package com.bravinex.volunteer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.bravinex.backend.BackendServer
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.StartActivity
import com.bravinex.volunteer.ui.dialog.PrivacyDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (see README): starts the backend stand-in, then the app as Android would, from StartActivity
 * through the privacy dialog and the splash countdown to MainActivity, printing what each screen shows and saving
 * screenshots under target/. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AppStart {
    private fun show(name: String, root: View) {
        println("---- $name ----")
        AppTestSupport.texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        // Bitmap.createBitmap rejects a zero width or height, so a view that is not laid out yet
        // gets a 1×1 image instead of an exception.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: target/$name.png)")
    }

    private fun screen(activity: Activity) = activity.window.decorView

    @Test
    fun start() {
        val server = BackendServer.startShared()
        println("backend stand-in at ${server.baseUrl()}")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // When no PrivacyDialog was added, nothing is captured or confirmed here and the run goes
        // straight to the splash.
        start.supportFragmentManager.fragments.filterIsInstance<PrivacyDialog>().firstOrNull()?.let { dialog ->
            show("start-privacy", dialog.requireDialog().window!!.decorView)
            AppTestSupport.clickText(dialog.requireView(), "确定")
        }
        show("start-splash", screen(start))
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        // Robolectric does not launch started activities itself, so the intent StartActivity
        // queued is taken and built here.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        val nav = main.findViewById<android.view.ViewGroup>(R.id.navView)!!
        AppTestSupport.waitFor { nav.childCount > 0 }
        // Gives about one second of real time (25 rounds of 40 ms). Background work can answer in
        // that time, and the main looper hands its results on before the screenshot.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(40) }
        show("start-main", screen(main))
    }
}
