/*
 * Wraps an inflated row view and caches child views by id in a SparseArray. Every setter looks its
 * view up through getView and returns the holder, so calls can chain, e.g. setText(a,
 * "x").setVisible(b, false). The context passed in is used to resolve color resources and to load
 * images.
 */
package com.bravinex.library.ui.base.adapter.rv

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
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.library.util.loadImage

class RecyclerViewHolder(
    val context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * 保存视图的容器
     */
    private var mViewList: SparseArray<View> =
        SparseArray()

    companion object {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself; the separate context argument is kept on the holder for later resource
        // lookups.
        fun getViewHolder(context: Context, parent: ViewGroup, layoutId: Int): RecyclerViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return RecyclerViewHolder(context, itemView)
        }
    }

    /**
     * 通过Id 获取控件  如果没有则加入 SparseArray
     */
    fun <T : View> getView(viewId: Int): T {
        // The first lookup runs findViewById and stores the result; later calls with the same id
        // read from the cache.
        var view: View? = mViewList[viewId]
        if (view == null) {
            view = itemView.findViewById(viewId)
            mViewList.put(viewId, view)
        }
        // The cast is unchecked, so asking for the wrong view type only fails where the caller
        // uses the result as that type.
        return view as T
    }

    /**
     * 获取当前item的View
     */
    fun getConvertView(): View {
        return itemView
    }

    fun setText(viewId: Int, str: String): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        view.text = str
        return this
    }

    fun setTextSize(viewId: Int, size: Float): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        // The TextView.textSize setter interprets the value as scaled pixels (sp).
        view.textSize = size
        return this
    }

    fun setTextSize(viewId: Int, size: Float, unit: Int): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        // The unit is a TypedValue constant such as COMPLEX_UNIT_PX or COMPLEX_UNIT_DIP.
        view.setTextSize(unit, size)
        return this
    }

    fun setTextColor(viewId: Int, textColor: Int): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        // The value is resolved as a color resource id through the holder's context, not used as
        // an ARGB value.
        view.setTextColor(ContextCompat.getColor(context, textColor))
        return this
    }

    fun setTextResource(viewId: Int, drawableId: Int): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        // The drawable becomes the view's background, not its text or compound drawable.
        view.setBackgroundResource(drawableId)
        return this
    }

    fun setTextColorRes(viewId: Int, textColorRes: Int): RecyclerViewHolder {
        val view =
            getView<TextView>(viewId)
        view.setTextColor(ContextCompat.getColor(context, textColorRes))
        return this
    }

    fun setImageResource(viewId: Int, drawableId: Int): RecyclerViewHolder {
        val view =
            getView<ImageView>(viewId)
        // Also sets the background, so the drawable sits behind any image source the view already
        // shows.
        view.setBackgroundResource(drawableId)
        return this
    }

    fun setImageBitmap(viewId: Int, bitmap: Bitmap): RecyclerViewHolder {
        val view =
            getView<ImageView>(viewId)
        view.setImageBitmap(bitmap)
        return this
    }

    fun setImageUrl(viewId: Int, url: String): RecyclerViewHolder {
        val view =
            getView<ImageView>(viewId)
        // Loading is delegated to the loadImage extension, with the holder's context.
        view.loadImage(context, url)
        return this
    }

    fun setVisible(viewId: Int, visible: Boolean): RecyclerViewHolder {
        val view = getView<View>(viewId)
        // Hidden views use GONE, so they take no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    fun setAlpha(viewId: Int, value: Float): RecyclerViewHolder {
        // From API 11 the alpha is set directly. Older versions apply a zero-length AlphaAnimation
        // whose fillAfter keeps the alpha after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView<View>(viewId).alpha = value
        } else {
            //使用动画的形式  设置成透明的动画
            val alphaAnimation =
                AlphaAnimation(value, value)
            //设置动画时长
            alphaAnimation.duration = 0
            //设置动画结束时保留最后的状态
            alphaAnimation.fillAfter = true
            //执行动画效果
            getView<View>(viewId).startAnimation(alphaAnimation)
        }
        return this
    }
}
