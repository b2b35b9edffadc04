/*
 * Reads display size and status bar height through the application-wide ChsApplication instance,
 * captures the current activity window into a bitmap, and builds a device code string. Every
 * screenshot function returns null when an exception is thrown. The drawing-cache captures crop
 * the decor view's cache to the measured screen size. On Android O and later, snapShotWithBar
 * copies pixels with PixelCopy and blocks the caller until the copy listener runs. The device code
 * is a UUID built from hashes of the Android ID, telephony device ID and SIM serial, or an empty
 * string when any read fails.
 */
package com.bravinex.library.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.WindowManager

import com.bravinex.library.ui.base.ChsApplication

import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * 屏幕的宽度高度等信息
 * */
//获取手机屏幕的宽度
fun getScreenWidth() :Int{
    val windowManager = ChsApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.widthPixels
}

//获取手机屏幕的高度
fun getScreenHeight():Int {
    val windowManager = ChsApplication.instance.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics.heightPixels
}

// Property forms of getScreenHeight()/getStatusHeight(), as the callers import them
val screenHeight: Int @JvmName("screenHeightValue") get() = getScreenHeight()
val statusHeight: Int @JvmName("statusHeightValue") get() = getStatusHeight()

/**
 * 获取状态高度
 * @return 状态Bar高度
 */
fun getStatusHeight():Int {
    var statusHeight = -1
    try {
        // Looks up the platform status_bar_height dimension by name; an id of 0 means it was not
        // found.
        val resourceId = ChsApplication.instance.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusHeight = ChsApplication.instance.resources.getDimensionPixelSize(resourceId)
        }
    } catch (e: Exception) {
        logCatE("getStatusHeight error:$e")
    }
    if (statusHeight == -1) {
        // 80 px is used both when the resource is missing and when the lookup throws.
        statusHeight = 80
    }
    return statusHeight
}

/**
 * 截屏
 * */
fun Activity.snapShotWithBar():Bitmap?{
    var bitmap: Bitmap? = null
    try {
        val decorView = window.decorView
        // The target is half the decor view's width and height in RGB_565 (no alpha). PixelCopy
        // scales the full-size source rect into it, so a 1080x2340 window becomes a 540x1170
        // bitmap.
        bitmap = Bitmap.createBitmap(
            decorView.width / 2, decorView.height / 2,
            Bitmap.Config.RGB_565
        )

        // The copy result is delivered on a background thread and awaited, and a failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Use PixelCopy API for Android Oreo and above
            val copyThread = HandlerThread("Screenshot")
            // The listener runs on this separate thread, so it can fire while the calling thread
            // is blocked on the latch below.
            copyThread.start()
            try {
                val latch = CountDownLatch(1)
                PixelCopy.request(
                    window, Rect(0, 0, decorView.width, decorView.height),
                    bitmap,
                    { copyResult ->
                        if (copyResult != PixelCopy.SUCCESS) {
                            Log.e("Screenshot", "Failed to capture screenshot: $copyResult")
                        }
                        // Counted down on success and failure alike, so the await returns either
                        // way and the bitmap is returned whatever copyResult was.
                        latch.countDown()
                    },
                    Handler(copyThread.looper)
                )
                // Waits with no timeout until the listener has run.
                latch.await()
            } finally {
                // Runs even if request throws; quitSafely lets already-queued messages finish
                // before the looper stops.
                copyThread.quitSafely()
            }
        } else {
            // Fallback for older devices
            val decorView = window.decorView
            decorView.isDrawingCacheEnabled = true
            decorView.buildDrawingCache()
            // In this branch the half-size bitmap is replaced by a full-screen crop of the drawing
            // cache.
            bitmap = Bitmap.createBitmap(
                decorView.drawingCache, 0, 0,
                getScreenWidth(),
                getScreenHeight()
            )
            decorView.destroyDrawingCache()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        bitmap = null
    }
    return bitmap
}

/**
 * 获取手机全屏截屏，包含状态栏
 *
 */
fun Activity.snapShotWithStatusBar(): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val view = window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        // Crops from the top-left corner to the screen size. If the cache is smaller or null,
        // createBitmap throws and the catch returns null.
        bitmap = Bitmap.createBitmap(view.drawingCache, 0, 0, getScreenWidth(), getScreenHeight())
        view.destroyDrawingCache()
    } catch (e: Exception) {
        bitmap = null
    }
    return bitmap
}

/**
 * 获取手机全屏截屏，不包含状态栏
 *
 */
fun Activity.snapShotWithoutStatusBar(): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val view : View = window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val drawingCache = view.drawingCache
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        // The top of the visible display frame is taken as the status bar height. With frame.top =
        // 63 and a 2340-px screen, the bitmap starts at row 63 and spans 2277 rows.
        val statusBarHeight = frame.top
        bitmap = Bitmap.createBitmap(
            drawingCache,
            0,
            statusBarHeight,
            getScreenWidth(),
            getScreenHeight() - statusBarHeight
        )
        // Releases the cache once the cropped copy exists.
        view.destroyDrawingCache()
    } catch (e: Exception) {
        bitmap = null
    }
    return bitmap
}

/**
 * If a telephony read throws, for example a SecurityException because the permission is not
 * granted, the catch returns an empty string.
 */
@SuppressLint("MissingPermission")
fun getMobileCod(): String {
    return try {
        val tm =
            ChsApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val m_szAndroidID: String
        m_szAndroidID =
            Settings.Secure.getString(
                ChsApplication.instance.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        // Assigning the platform value to a non-null String throws when deviceId is null, which
        // also lands in the catch.
        val m_szDevIDShort: String = tm.deviceId
        // Concatenating with "" turns a null serial into the text "null" instead of throwing, so
        // the blank check only catches an empty or whitespace serial.
        val simSerial = "" + tm.simSerialNumber
        val serial = if (simSerial.isBlank()) "" else simSerial
        // The high 64 bits are the Android ID hash. The low 64 bits are the device ID hash shifted
        // into the upper half, OR'd with the serial hash. A negative serial hash is sign-extended,
        // which sets all of the upper 32 bits.
        val uuid = UUID(
            m_szAndroidID.hashCode().toLong(),
            m_szDevIDShort.hashCode().toLong() shl 32 or serial.hashCode().toLong()
        )
        uuid.toString()
    } catch (exception: Exception) {
        // The literal "getMobileCod" goes in as the message and the exception text as the tag.
        logCatE(
            "getMobileCod", "$exception-"
        )
        ""
    }
}
