/*
 * Converts between dp, sp and px using the display metrics of ChsApplication.instance, which must
 * exist before the first call. Conversions to px truncate toward zero, while conversions from px
 * return unrounded floats.
 */
package com.bravinex.library.util

import android.util.TypedValue
import com.bravinex.library.ui.base.ChsApplication

/**
 * 方法：尺寸转换工具包
 */
/**
 * dp转化成px
 */
fun dp2px(dpVal: Float): Int {
    // With density 2.0, 1.3dp gives 2.6 and then 2 px after toInt truncation.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
        ChsApplication.instance.resources.displayMetrics
    ).toInt()
}

fun dp2px(dpVal: Int): Int = dp2px(dpVal.toFloat())

@JvmName("dp2pxOf")
fun Float.dp2px(): Int = dp2px(this)

/**
 * sp转换成px
 */
fun sp2px(spVal: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal,
        ChsApplication.instance.resources.displayMetrics
    ).toInt()
}

/**
 * px转换成dp
 */
fun px2dp(pxVal: Float): Float {
    val scale = ChsApplication.instance.resources.displayMetrics.density
    return pxVal / scale
}

/**
 * px转换成sp
 */
fun px2sp(pxVal: Float): Float {
    // scaledDensity includes the user's font scale, unlike density used in px2dp.
    return pxVal / ChsApplication.instance.resources.displayMetrics.scaledDensity
}
