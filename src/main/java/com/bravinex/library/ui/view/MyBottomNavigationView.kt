/*
 * Builds a bottom tab bar as a horizontal LinearLayout of equal-width cells from BottomItem
 * entries queued with addMenuItem; each cell holds an icon, a hidden count badge and a title.
 * initialise must run after the items are added: it creates the cells, fills four parallel lists
 * indexed by tab position and selects the starting tab. selectTab restores the previously selected
 * tab's default icon and text color, applies the selected look to the new tab and notifies the
 * listener set through setTabSelectedListener. clearAll empties the lists and views and resets
 * both positions to -1 so the bar can be rebuilt.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravinex.library.R
import com.bravinex.library.dslBuilder.OnTabSelectedListener
import com.bravinex.library.ui.base.ChsApplication
import com.bravinex.library.ui.view.item.BottomItem
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.logCatE

/**
 *    desc   : 描述:自定义的底部导航菜单
 */
class MyBottomNavigationView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(mContext, attrs, defStyleAttr) {
    /**
     * bottomItemList, iconList, titleList and countViewList share one index: entry i of each
     * belongs to tab i, which selectTab and setTabCount rely on.
     */
    private val bottomItemList: ArrayList<BottomItem> = ArrayList()
    private val iconList: ArrayList<ImageView> = ArrayList()
    private val titleList: ArrayList<TextView> = ArrayList()
    private val countViewList: ArrayList<TextView> = ArrayList()

    /**
     * 选中的位置
     */
    var currentSelectedPosition: Int
        /**
         * Changed only by selectTab, and reset to -1 by init and clearAll; -1 means no tab is
         * selected.
         */
        private set
    private var mTabListener: OnTabSelectedListener? = null

    //上一个选中的位置
    private var mFirstSelectedPosition: Int
    /**
     * Resetting both positions matters: without it, initialise(0) after a rebuild of a bar last
     * showing tab 0 would only fire the reselect callback and leave the new tab unstyled.
     */
    fun clearAll() {
        iconList.clear()
        titleList.clear()
        countViewList.clear()
        bottomItemList.clear()
        removeAllViews()
        currentSelectedPosition = -1
        mFirstSelectedPosition = -1
    }

    /**
     * Items take effect only on the next initialise; adding one afterwards creates no cell.
     */
    fun addMenuItem(bottomItem: BottomItem) {
        bottomItemList.add(bottomItem)
    }

    @JvmOverloads
    fun initialise(selectedPosition: Int = 0) {
        // With no items nothing is built and no tab is selected, so currentSelectedPosition stays
        // -1.
        if (bottomItemList.isEmpty()) return

        bottomItemList.forEachIndexed { index, it ->
            val relativeLayout = RelativeLayout(mContext).apply {
                // The index stored as tag tells the click handler which tab was tapped.
                tag = index
                // Width 0 with weight 1 gives every cell an equal share of the bar's width.
                layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                setOnClickListener { selectTab(it.tag as Int) }
            }
            //region 图标
            val imageView = ImageView(mContext).apply {
                //图标 id 从 1989 起按下标递增，供数量和文字定位
                this.id = index + 1989
                // A blank URL means the icon comes straight from the resource id, and an id of 0
                // leaves it empty; otherwise loadImage gets the URL along with the resource id.
                if (it.getIconDefaultUrl().isBlank()) {
                    setImageDrawable(
                        if (it.getIconDefaultResource() == 0)
                            null
                        else ContextCompat.getDrawable(ChsApplication.instance, it.getIconDefaultResource())
                    )
                } else {
                    this.loadImage(
                        context,
                        it.getIconDefaultUrl(),
                        it.getIconDefaultResource(),
                        it.getIconDefaultResource()
                    )
                }
                // The icon sits at the top centre with a 4dp top margin, sized by the item's
                // getIconWeight and getIconHeight.
                layoutParams = RelativeLayout.LayoutParams(it.getIconWeight(), it.getIconHeight()).apply {
                    setMargins(0, 4f.dp2px(), 0, 0)
                    addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE) //设置水平居中
                    addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE) //设置顶部对齐
                }
                iconList.add(this)
            }
            relativeLayout.addView(imageView)
            //endregion 图标
            //region 数量
            val textView = TextView(mContext).apply {
                val params = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                setTextColor(Color.WHITE)
                text = "10"
                setBackgroundResource(R.drawable.home_message_count)
                // The badge is anchored to the icon's top and right edge, then pulled back by
                // negative margins of -10dp and -3dp so it overlaps the icon's top-right corner.
                params.addRule(RelativeLayout.ALIGN_TOP, imageView.id)
                params.addRule(RelativeLayout.RIGHT_OF, imageView.id)
                params.setMargins(-10f.dp2px(), -3f.dp2px(), 0, 0)
                includeFontPadding = true
                layoutParams = params
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                // Badges start hidden; setTabCount replaces the text and decides visibility.
                visibility = View.GONE
                this@MyBottomNavigationView.countViewList.add(this)
            }
            relativeLayout.addView(textView)
            //endregion 数量
            //region 文字
            val txtTitle = TextView(mContext).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE) //设置水平居中
                    this.addRule(RelativeLayout.BELOW, imageView.id) //设置在某个控件下
                    // The title sits under the icon, its gap given by getTitleMarginsTop converted
                    // to pixels.
                    setMargins(0, it.getTitleMarginsTop().dp2px(), 0, 0)
                }
                includeFontPadding = true
                text = it.getTitle()
                textSize = it.getTitleSize()
                this@MyBottomNavigationView.titleList.add(this)
            }
            relativeLayout.addView(txtTitle)
            //endregion 文字
            addView(relativeLayout)
        }
        // Selection runs only after all cells exist, because selectTab checks the position against
        // iconList.
        selectTab(selectedPosition)
    }

    fun setTabCount(selectedPosition: Int, count: Int) {
        // Badges update only when there are exactly five tabs; with any other tab count, or a
        // position past the end, the call does nothing.
        if (selectedPosition < countViewList.size && countViewList.size == 5) {
            if (count <= 0) {
                countViewList[selectedPosition].visibility = View.GONE
            } else if (countViewList[selectedPosition].visibility != View.VISIBLE) {
                countViewList[selectedPosition].visibility = View.VISIBLE
            }
            // A count above 99 shows as 99+, so 150 becomes 99+; a count of 0 or less hides the
            // badge but still sets its text.
            countViewList[selectedPosition].text = if (count > 99) "99+" else "$count"
        }
    }

    /**
     * Tapping the tab that is already selected only fires the reselect callback with the current
     * position and changes no styling.
     */
    fun selectTab(selectedPosition: Int) {
        logCatE("selectedPosition=$selectedPosition")
        //如果选中的就是当前这个直接返回空，不做处理，重选
        if (this.currentSelectedPosition == selectedPosition) {
            //当前点击的选项与上一个一样，则回调重选
            this.mTabListener?.mTabReselected?.run { invoke(this@MyBottomNavigationView.currentSelectedPosition) }
            return
        }

        // An out-of-range position leaves selection and styling unchanged.
        if (selectedPosition < 0 || selectedPosition >= iconList.size) return

        // mFirstSelectedPosition holds the previously selected tab; -1 means there is nothing to
        // restore, as on the first selection after init or clearAll.
        if (mFirstSelectedPosition != -1) {
            //设置上一个状态为默认状态
            if (bottomItemList[mFirstSelectedPosition].getIconDefaultUrl().isBlank()) {
                iconList[mFirstSelectedPosition]
                    .setImageDrawable(
                        if (bottomItemList[mFirstSelectedPosition].getIconDefaultResource() == 0)
                            null
                        else ContextCompat.getDrawable(ChsApplication.instance, bottomItemList[mFirstSelectedPosition].getIconDefaultResource())
                    )
            } else {
                iconList[mFirstSelectedPosition]
                    .loadImage(
                        context,
                        bottomItemList[mFirstSelectedPosition].getIconDefaultUrl(),
                        bottomItemList[mFirstSelectedPosition].getIconDefaultResource(),
                        bottomItemList[mFirstSelectedPosition].getIconDefaultResource()
                    )
            }

            titleList[mFirstSelectedPosition]
                .setTextColor(bottomItemList[mFirstSelectedPosition].getTextDefaultColor())
        }

        //设置当前状态为选中状态
        if (bottomItemList[selectedPosition].getIconSelectUrl().isBlank()) {
            // Same choice as in initialise, but using the selected URL and resource.
            iconList[selectedPosition]
                .setImageDrawable(
                    if (bottomItemList[selectedPosition].getIconSelectResource() == 0)
                        null
                    else ContextCompat
                        .getDrawable(ChsApplication.instance, bottomItemList[selectedPosition].getIconSelectResource())
                )
        } else {
            iconList[selectedPosition]
                .loadImage(
                    context,
                    bottomItemList[selectedPosition].getIconSelectUrl(),
                    bottomItemList[selectedPosition].getIconSelectResource(),
                    bottomItemList[selectedPosition].getIconSelectResource()
                )
        }

        titleList[selectedPosition]
            .setTextColor(bottomItemList[selectedPosition].getTextSelectColor())

        //回调选中
        if (this.mTabListener != null) {
            // The selected callback gets the new position, then the unselected callback gets the
            // previous one, which is -1 on the first selection; both run before the positions are
            // updated.
            this.mTabListener?.mTabSelected?.run { invoke(selectedPosition) }
            this.mTabListener?.mTabUnselected?.run { invoke( this@MyBottomNavigationView.mFirstSelectedPosition)  }
        }

        //赋值
        currentSelectedPosition = selectedPosition
        // Both fields end up equal, so on the next call mFirstSelectedPosition names the tab whose
        // default look must be restored.
        mFirstSelectedPosition = selectedPosition
    }

    fun setTabSelectedListener(tabListener: (OnTabSelectedListener.() -> Unit)) {
        // A new OnTabSelectedListener is built and configured by the given block, replacing any
        // earlier listener.
        mTabListener = OnTabSelectedListener().also(tabListener)
    }

    init {
        // Positions start at -1 so the first selectTab, including the one made by initialise, is
        // not treated as a reselect.
        this.gravity = Gravity.CENTER_VERTICAL
        //选中的位置
        currentSelectedPosition = -1

        //上一个选中的位置
        mFirstSelectedPosition = -1
    }
}
