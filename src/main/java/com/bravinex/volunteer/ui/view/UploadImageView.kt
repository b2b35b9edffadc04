/*
 * Thumbnail of one picked image with a delete button over its top-end corner. A delete click
 * detaches this view from its parent and reports the url that loadImage stored to the listener set
 * by setDeleteListener.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R

/**
 * 已选图片的缩略图，右上角带删除按钮；删除时从父布局移除自己并回调图片地址
 */
class UploadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val delete = ImageView(context).apply { setImageResource(R.mipmap.com_iocn_del) }
    private var url = ""
    private var mDeleteListener: ((url: String) -> Unit)? = null

    init {
        addView(image, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Added after the image, so the 20 dp button is drawn on top of it.
        addView(delete, LayoutParams(dp2px(20f), dp2px(20f), Gravity.END or Gravity.TOP))
        // Removal comes first, so the listener already sees the parent without this view; the url
        // reported is the one loadImage last stored.
        delete.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            mDeleteListener?.invoke(url)
        }
    }

    /**
     * 加载图片（本地路径或网络地址），radius 为圆角(dp)
     */
    fun loadImage(url: String, radius: Float = 0f) {
        // Stored before the load starts, so a delete reports it even if the image never loads.
        this.url = url
        image.loadRoundCornerImage(context, url, radius)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        image.setImageResource(resId)
    }

    fun setDeleteListener(listener: (url: String) -> Unit) {
        this.mDeleteListener = listener
    }
}
