/*
 * Draws the normal TextView text, then strokes a dashed underline beneath every laid-out line.
 * Dash color, stroke height and the dash and gap lengths are read from the DashedUnderlineTextView
 * styleable attributes in the constructor. They are baked into one shared Paint there, so they
 * stay fixed for the life of the view. onDraw then reuses a single Path to draw one segment per
 * text line.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.bravinex.volunteer.R

/*
* 虚线带下划线
*/
class DashedUnderlineTextView : AppCompatTextView {
    /**
     * Defaults, in pixels, that stay in effect when an attribute is absent or attrs is null.
     */
    private var dashesLineHeight = 4
    private var dashesLineColor = Color.BLACK
    private var fullLineWidth = 20
    private var dashesLineWidth = 15
    private var dashesLineSpacing = 8

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.apply {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DashedUnderlineTextView, 0, 0
            )
            try {
                dashesLineColor = typedArray.getColor(
                    R.styleable.DashedUnderlineTextView_dashesLineColor,
                    dashesLineColor
                )
                dashesLineHeight = typedArray.getDimensionPixelSize(
                    R.styleable.DashedUnderlineTextView_dashesLineHeight,
                    dashesLineHeight
                )
                fullLineWidth = typedArray.getDimensionPixelSize(
                    R.styleable.DashedUnderlineTextView_fullLineWidth,
                    fullLineWidth
                )
                dashesLineWidth = typedArray.getDimensionPixelSize(
                    R.styleable.DashedUnderlineTextView_dashesLineWidth,
                    dashesLineWidth
                )
                dashesLineSpacing = typedArray.getDimensionPixelSize(
                    R.styleable.DashedUnderlineTextView_dashesLineSpacing,
                    dashesLineSpacing
                )

            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                typedArray.recycle()
            }
        }

        paint.color = dashesLineColor
        paint.style = Paint.Style.STROKE
        // Intervals alternate on and off: fullLineWidth is the drawn dash and dashesLineWidth the
        // gap. With the defaults this gives a 20 px dash followed by a 15 px gap.
        paint.pathEffect =
            DashPathEffect(floatArrayOf(fullLineWidth.toFloat(), dashesLineWidth.toFloat()), 0f)
        paint.strokeWidth = dashesLineHeight.toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineCount: Int = canvas?.let { this.lineCount } ?: return
        //根据行数循环绘制
        val rect = Rect()
        for (i in 0 until lineCount) {
            getLineBounds(i, rect)
            val left = rect.left.toFloat()
            val right = rect.right.toFloat()
            // Uses integer division on the stroke height: with rect.bottom 100, a height of 4
            // gives y 102, and a height of 5 also gives 102.
            val bottom = (rect.bottom + dashesLineHeight / 2).toFloat()
            // The shared path is reset for each line so each drawPath draws only the current
            // segment.
            path.reset()
            // The last line is moved down by half of lineSpacingExtra and every other line up by
            // the same amount. With lineSpacingExtra 8 and y 102, a middle line draws at 98 and
            // the last line at 106.
            if (i == lineCount - 1) {
                path.moveTo(left, bottom + lineSpacingExtra / 2)
                path.lineTo(right, bottom + lineSpacingExtra / 2)

            } else {
                path.moveTo(left, bottom - lineSpacingExtra / 2)
                path.lineTo(right, bottom - lineSpacingExtra / 2)
            }
            canvas.drawPath(path, paint)
        }

    }
}
