/*
 * Page scale follows distance from the center: position 0 is full size, 0.5 gives 0.85 + 0.15 ×
 * 0.5 = 0.925, and anything past ±1 stays at minScale. Left pages pivot on their right edge.
 */
package com.bravinex.volunteer.ui.view.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * 轮播翻页效果：当前页原大小，两侧页缩小到 minScale
 */
class ScaleInTransformer(private val minScale: Float = 0.85f) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        val scale = if (position < -1 || position > 1) minScale else minScale + (1 - minScale) * (1 - abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }
}
