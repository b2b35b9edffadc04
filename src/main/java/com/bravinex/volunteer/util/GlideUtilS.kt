/*
 * Thin Glide wrapper. Glide.with(context) ties the request to that context's lifecycle, so with an
 * Activity context the load stops when the Activity is destroyed.
 */
package com.bravinex.volunteer.util

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object GlideUtilS {

    /**
     * 加载网络图片，加载中与失败时显示 placeholder
     */
    fun glideLoad(context: Context, imageView: ImageView, url: String, @DrawableRes placeholder: Int) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }
}
