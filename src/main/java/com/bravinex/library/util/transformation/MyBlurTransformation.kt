/*
 * Blurs a bitmap for Glide. transform scales it down, copies the pixels into an array, runs
 * horizontal and vertical boxBlur passes twice over that array, and writes the result back.
 * equals, hashCode and updateDiskCacheKey all depend on radius and sampling, so Glide's caches
 * keep differently blurred results apart.
 */
package com.bravinex.library.util.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image (a box blur, run twice, of [radius] px over a copy
 * scaled down by [sampling]).
 */
class MyBlurTransformation @JvmOverloads constructor(private val radius: Int = 25, private val sampling: Int = 1) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The output keeps the reduced size: 400×300 with sampling 4 gives 100×75, and never less
        // than 1 px per side.
        val w = maxOf(1, toTransform.width / sampling)
        val h = maxOf(1, toTransform.height / sampling)
        // createScaledBitmap may return the source itself when the size is unchanged. The mutable
        // copy leaves Glide's input untouched and allows setPixels.
        val bitmap = Bitmap.createScaledBitmap(toTransform, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(2) {
            boxBlur(pixels, w, h, true)
            boxBlur(pixels, w, h, false)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** One pass of a running-sum box blur along rows ([horizontal]) or columns. */
    private fun boxBlur(pixels: IntArray, w: Int, h: Int, horizontal: Boolean) {
        val r = radius.coerceAtLeast(1)
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val line = IntArray(length)
        for (l in 0 until lines) {
            fun index(i: Int) = if (horizontal) l * w + i else i * w + l
            // The line is copied first because the loop below overwrites pixels while the running
            // sums still need the original values.
            for (i in 0 until length) line[i] = pixels[index(i)]
            var a = 0; var red = 0; var g = 0; var b = 0
            for (i in -r..r) {
                // The window starts centred on index 0, with positions before the line clamped to
                // its first pixel. Channels are summed separately, and ushr keeps alpha unsigned
                // where shr would sign-extend.
                val c = line[i.coerceIn(0, length - 1)]
                a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val n = 2 * r + 1
            for (i in 0 until length) {
                pixels[index(i)] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                // Slides the window one step: the pixel entering on the right is added and the one
                // leaving on the left is removed, each clamped at the line's ends.
                val add = line[(i + r + 1).coerceAtMost(length - 1)]
                val sub = line[(i - r).coerceAtLeast(0)]
                a += (add ushr 24) - (sub ushr 24)
                red += ((add shr 16) and 0xFF) - ((sub shr 16) and 0xFF)
                g += ((add shr 8) and 0xFF) - ((sub shr 8) and 0xFF)
                b += (add and 0xFF) - (sub and 0xFF)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radius$sampling".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?) = other is MyBlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + radius * 1000 + sampling * 10

    private companion object {
        const val ID = "com.bravinex.library.util.transformation.MyBlurTransformation"
    }
}
