/*
 * Captcha view: refresh() picks four random characters and redraws, a click calls refresh(), and
 * isEqualsIgnoreCase compares input with the code kept in memory.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * 图形验证码：绘制随机字符，点击或 refresh() 换一个，isEqualsIgnoreCase 忽略大小写比对
 */
class VerifyCode @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val chars = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var code = ""

    init {
        setBackgroundColor(Color.parseColor("#F2F2F2"))
        setOnClickListener { refresh() }
        refresh()
    }

    fun refresh() {
        // Each character is drawn independently, so repeats such as "aa3a" can occur.
        code = (1..4).map { chars[Random.nextInt(chars.length)] }.joinToString("")
        invalidate()
    }

    fun isEqualsIgnoreCase(text: String): Boolean {
        // Input is trimmed, so " ab3K " matches the code "AB3k".
        return code.equals(text.trim(), ignoreCase = true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Random.nextInt(height) throws when height is 0, so nothing is drawn before layout gives
        // the view a size.
        if (width == 0 || height == 0) return
        // Four characters in five slots: width 250 gives step 50, and the characters start at x =
        // 25, 75, 125 and 175.
        val step = width / (code.length + 1f)
        paint.textSize = height * 0.6f
        paint.strokeWidth = 2f
        // Seeding with the code's hash makes every redraw of one code repeat the same lines and
        // colors.
        val random = Random(code.hashCode())
        repeat(3) {
            paint.color = Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200))
            canvas.drawLine(0f, random.nextInt(height).toFloat(), width.toFloat(), random.nextInt(height).toFloat(), paint)
        }
        code.forEachIndexed { i, c ->
            paint.color = Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150))
            canvas.drawText(c.toString(), step * (i + 0.5f), height * 0.7f, paint)
        }
    }
}
