/*
 * Serves a fixed 50,000-byte pattern from a local JDK HttpServer and has DownloadManager fetch it
 * into a temporary directory. The test then pumps the Robolectric main looper until the completion
 * callback fills `done`, and checks the saved path, the bytes and the series of progress reports.
 * A second test builds a multipart upload part through HttpManager and writes its body twice, to
 * show that the body can be written again after the first write.
 */
package com.bravinex.library

import android.os.Looper
import com.bravinex.library.download.DownloadInfoBean
import com.bravinex.library.download.DownloadManager
import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.ui.base.ChsApplication
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import okio.Buffer

/** App update download: DownloadManager fetches a file and reports its progress; uploads send whole files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ChsApplication::class)
class DownloadManagerTest {

    @Test
    fun downloadsFileWithProgress() {
        val data = ByteArray(50_000) { (it % 251).toByte() }
        // Port 0 lets the system pick a free port, which is read back through server.address.port
        // when the URL is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { ex ->
            ex.sendResponseHeaders(200, data.size.toLong())
            ex.responseBody.use { it.write(data) }
        }
        server.start()
        try {
            val dir = Files.createTempDirectory("down").toFile()
            val url = "http://127.0.0.1:${server.address.port}/app.apk"
            val progress = ArrayList<Long>()
            var total = 0L
            var done: DownloadInfoBean? = null
            DownloadManager.instance.downFile(DownloadInfoBean(url, dir.path, "app.apk")) {
                onProgress { p, t -> progress.add(p); total = t }
                onComplete { done = it }
                onError { throw AssertionError(it) }
            }
            // Each pass idles the main looper so that callbacks posted to it can run. After ten
            // seconds the loop gives up, and `done!!` then throws instead of the test hanging.
            val end = System.currentTimeMillis() + 10_000
            while (done == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(File(dir, "app.apk").path, done!!.filePath)
            assertArrayEquals(data, File(done!!.filePath).readBytes())
            assertEquals(data.size.toLong(), total)
            // There must be more than one progress report, and each must be strictly larger than
            // the one before. For example, 16384, 32768 and 50000 pass, but a repeated value
            // fails.
            assertTrue(progress.size > 1 && progress.zipWithNext().all { (a, b) -> a < b })
            // The last report must equal the full 50,000 bytes, so a download that stops short of
            // the end fails here even if the earlier reports climbed.
            assertEquals(data.size.toLong(), progress.last())
        } finally {
            server.stop(0)
        }
    }

    /** An upload part with progress, written again (as on a retry), sends the whole file each time. */
    @Test
    fun uploadPartWritesItsWholeFileEachTime() {
        val file = File.createTempFile("upload", ".png").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val body = HttpManager.instance.getMultipartBody("file", file) { _, _ -> }.body
        // Each pass writes into a fresh Buffer, so reading 3000 bytes both times shows that the
        // first write did not use up the part.
        repeat(2) { assertEquals(3000L, Buffer().also { body.writeTo(it) }.size) }
    }
}
