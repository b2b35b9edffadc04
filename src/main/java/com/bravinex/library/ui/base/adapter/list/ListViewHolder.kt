/*
 * Wraps one inflated row view for BaseListAdapter and caches its child views by id, so repeated
 * binds avoid findViewById. The holder puts itself in the root view's tag when created.
 * getViewHolder reads that tag back when the list passes in a recycled view, so each row view
 * keeps one holder. Every setter goes through getView and returns the holder so calls can be
 * chained, except setOnClickListener, which returns nothing.
 */
package com.bravinex.library.ui.base.adapter.list

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravinex.library.util.loadImage

class ListViewHolder(
    val context: Context,
    parent: ViewGroup?,
    layoutId: Int
) {
    /**
     * Maps view id to child view and is filled lazily by getView.
     */
    private var mViewList = SparseArray<View>()

    /**
     * Inflated with attachToRoot false, so the list view attaches the row itself.
     */
    private val mConvertView: View = LayoutInflater.from(context).inflate(layoutId, parent, false)

    val convertView: View get() = mConvertView

    init {
        mConvertView.tag = this
    }

    /**
     * 通过viewId获取控件
     */
    fun <T : View> getView(viewId: Int): T {
        // The first call for an id searches the row's hierarchy and caches the result, and later
        // calls reuse it. The cast to T is unchecked, so the caller's type must match the real
        // view.
        var view = mViewList[viewId]
        if (view == null) {
            view = mConvertView.findViewById(viewId)
            mViewList.put(viewId, view)
        }
        return view as T
    }

    // 设置文本
    fun setText(viewId: Int, str: String): ListViewHolder {
        getView<TextView>(viewId).text = str
        return this
    }

    // 设置文本颜色
    fun setTextColor(viewId: Int, textColor: Int): ListViewHolder {
        getView<TextView>(viewId).setTextColor(textColor)
        return this
    }

    // 设置文本背景
    fun setTextResource(viewId: Int, drawableId: Int): ListViewHolder {
        getView<TextView>(viewId).setBackgroundResource(drawableId)
        return this
    }

    // 设置文本颜色资源
    fun setTextColorRes(viewId: Int, textColorRes: Int): ListViewHolder {
        getView<TextView>(viewId).setTextColor(
            ContextCompat.getColor(
                context,
                textColorRes
            )
        )
        return this
    }

    // 设置本地图片
    fun setImageResource(viewId: Int, drawableId: Int): ListViewHolder {
        getView<ImageView>(viewId).setBackgroundResource(drawableId)
        return this
    }

    // 设置本地Bitmap
    fun setImageBitmap(viewId: Int, bitmap: Bitmap): ListViewHolder {
        getView<ImageView>(viewId).setImageBitmap(bitmap)
        return this
    }

    // 设置网络图片
    fun setImageUrl(viewId: Int, url: String): ListViewHolder {
        getView<ImageView>(viewId).loadImage(context, url)
        return this
    }


    //设置控件显示和隐藏
    fun setVisible(viewId: Int, visible: Boolean): ListViewHolder {
        // false gives GONE, so the view also gives up its space in the layout.
        getView<View>(viewId).visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    // 设置控件显示和隐藏
    fun setInvisible(viewId: Int, visible: Boolean): ListViewHolder {
        // true hides the view but keeps its space (INVISIBLE), and false removes it (GONE);
        // neither value shows it.
        getView<View>(viewId).visibility = if (visible) View.INVISIBLE else View.GONE
        return this
    }

    //设置点击监听
    fun setOnClickListener(
        viewId: Int,
        mListener: () -> Unit
    ) {
        // The listener gets no view or position, so callers capture what they need in the lambda.
        // Each bind replaces the listener set on that view before.
        getView<View>(viewId).setOnClickListener {
            mListener()
        }
    }

    // 设置透明度
    fun setAlpha(viewId: Int, value: Float): ListViewHolder {
        // From API 11 the alpha is set directly; below that, a zero-length AlphaAnimation with
        // fillAfter keeps the view drawn at that alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            getView<View>(viewId).alpha = value
        } else {
            val alpha = AlphaAnimation(value, value)
            alpha.duration = 0
            alpha.fillAfter = true
            getView<View>(viewId).startAnimation(alpha)
        }
        return this
    }


    companion object {

        fun getViewHolder(
            context: Context,
            convertView: View?,
            parent: ViewGroup?,
            layoutId: Int
        ): ListViewHolder {
            // A recycled view without a tag is not reused, and a fresh holder and view are
            // inflated instead.
            return if (convertView == null || convertView.tag == null) {
                ListViewHolder(context, parent, layoutId)
            } else convertView.tag as ListViewHolder
        }
    }
}
