/*
 * Records finger strokes as Paths and draws them as a signature. A touch down starts the current
 * path, moves extend it with smoothed curves, and lifting the finger moves it into the list of
 * finished strokes. onDraw paints the current path and all finished ones, and clear, undo and
 * pathList change that list. getBitmap renders the view into a bitmap, and isCheck reports whether
 * any stroke was finished.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R

/**
 * 手写签名view
 */
class HandwritingView(context: Context, attributeSet: AttributeSet?)
    : View(context, attributeSet) {

    private var paintColor = Color.BLACK
    private var strokeWidth = 8
    /**
     * Previous touch point, used as the curve control point on the next move.
     */
    private var lastX = 0F
    private var lastY = 0F
    private val mPaint = Paint()
    /**
     * Stroke in progress; it is replaced by a new Path on lift so the stored stroke is not reset
     * by the next touch down.
     */
    private var mPath = Path()
    private var paths: MutableList<Path> = mutableListOf()

    init {
        attributeSet?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.HandwritingView, 0, 0)
            try {
                //获取属性：0 画笔颜色，1 画笔宽度
                paintColor = typedArray.getColor(0, paintColor)
                // Styleable index 1 is read as a dimension in pixels; without the attribute the
                // width stays 8.
                strokeWidth = typedArray.getLayoutDimension(1, strokeWidth)

            } finally {
                //回收array对象，留到下次使用
                typedArray.recycle()
            }
        }
        //设置抗锯齿
        mPaint.isAntiAlias = true
        //设置画笔颜色
        mPaint.color = paintColor
        //设置拐角样式
        mPaint.strokeJoin = Paint.Join.ROUND
        //设置画笔样式
        mPaint.style = Paint.Style.STROKE
        //设置画笔的宽
        mPaint.strokeWidth = strokeWidth.toFloat()
    }

    /**
     * Also resets the stroke in progress, so nothing stays on screen.
     */
    fun clear(){
        paths.clear()
        mPath.reset()
        invalidate()
    }

    fun undo(){
        if(paths.isNotEmpty()){
            // Removes only the newest finished stroke; an unfinished stroke is untouched.
            paths.removeLast()
            invalidate()
        }
    }

    var pathList: MutableList<Path>
        get() = paths
        set(value) {
            // Keeps the given list itself rather than a copy; an empty list triggers no redraw, so
            // old strokes can stay visible until the next invalidate.
            paths = value
            if(paths.isNotEmpty())
                invalidate()
        }

    /**
     * Only finished strokes count; when there are none it shows a toast and returns false.
     */
    fun isCheck(): Boolean {
        if(paths.isEmpty()){
            toast("请签名！")
            return false
        }
        return true
    }

    fun getBitmap():Bitmap{
        // Needs a laid-out view, since createBitmap rejects zero width or height; draw also
        // renders the background.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas?.drawPath(mPath, mPaint)
        paths.forEach { canvas?.drawPath(it, mPaint) }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Stops a scrolling parent from taking over the gesture while the user signs.
        parent.requestDisallowInterceptTouchEvent(true)
        when(event?.action){
            MotionEvent.ACTION_DOWN -> {
                // Returning true below keeps the following move and up events coming to this view.
                mPath.reset()
                lastX = event.x
                lastY = event.y
                mPath.moveTo(lastX,lastY)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y
                // Ends each segment at the midpoint of the last and new points: from (0,0) to
                // (10,20) the curve bends toward (0,0) and ends at (5,10).
                mPath.quadTo(lastX,lastY,(x+lastX)/2,(y+lastY)/2)
                lastX = x
                lastY = y
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                paths.add(mPath)
                // The finished path now lives only in paths.
                mPath = Path()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

}
