/*
 * Describes the look of one bottom navigation item: icons for the selected and default states (as
 * resource ids or URLs), icon size, a centre flag, and title text with its colours, size and
 * margins. Every setter returns the same instance, so an item is built in one chained call. The
 * colour setters resolve resource ids through ChsApplication.instance when they are called, so the
 * application instance must exist first. Icon width and height are stored as given and converted
 * with dp2px on every read.
 */
package com.bravinex.library.ui.view.item

import androidx.core.content.ContextCompat
import com.bravinex.library.ui.base.ChsApplication
import com.bravinex.library.util.dp2px

/**
 * 这里定义 item 样式
 */
class BottomItem {
    /**
     * Resource ids for the selected and default icons; both stay 0 until a setter is called.
     */
    private var mIconSelectResource = 0

    private var mIconDefaultResource = 0

    private var mIconSelectUrl = ""

    private var mIconDefaultUrl = ""

    /**
     * 图标的宽度
     */
    private var mIconWeight = 0

    /**
     * 图标的高度
     */
    private var mIconHeight = 0

    /**
     * 是否为中间图标
     */
    private var isIconCenter = false

    /**
     * 选中图标 文字颜色
     */
    private var mTextSelectColor = 0

    /**
     * 未选中图标 文字颜色
     */
    private var mTextDefaultColor = 0

    /**
     * 标题内容
     */

    private var mTitle = ""

    /**
     * 文字大小
     */
    private var mTitleSize = 10f

    /**
     * 文字上边边距
     */
    private var mTitleMarginsTop = 4f

    /**
     * 文字下边边距
     */
    private var mTitleMarginsBottom = 4f

    /**
     * Margins and title size are returned exactly as set; unlike the icon sizes, no dp2px
     * conversion is applied.
     */
    fun setTitleMarginsTop(titleMarginsTop: Float): BottomItem {
        mTitleMarginsTop = titleMarginsTop
        return this
    }

    fun getTitleMarginsTop(): Float {
        return mTitleMarginsTop
    }

    fun setTitleMarginsBottom(titleMarginsBottom: Float): BottomItem {
        mTitleMarginsBottom = titleMarginsBottom
        return this
    }

    fun getTitleMarginsBottom(): Float {
        return mTitleMarginsBottom
    }

    fun setTitleSize(titleSize: Float): BottomItem {
        mTitleSize = titleSize
        return this
    }

    fun getTitleSize(): Float {
        return mTitleSize
    }

    fun setTitle(title: String): BottomItem {
        mTitle = title
        return this
    }

    fun getTitle(): String {
        return mTitle
    }

    /**
     * Takes a colour resource id, not a colour value, and stores the resolved colour int, so
     * getTextSelectColor returns a ready colour. An id that does not exist makes
     * ContextCompat.getColor throw here.
     */
    fun setTextSelectColor(colorRes: Int): BottomItem {
        mTextSelectColor = ContextCompat.getColor(ChsApplication.instance, colorRes)
        return this
    }

    fun getTextSelectColor(): Int {
        return mTextSelectColor
    }

    /**
     * Same as the selected colour: the id is resolved once, at set time.
     */
    fun setTextDefaultColor(colorRes: Int): BottomItem {
        mTextDefaultColor = ContextCompat.getColor(ChsApplication.instance, colorRes)
        return this
    }

    fun getTextDefaultColor(): Int {
        return mTextDefaultColor
    }

    fun getIconSelectResource(): Int {
        return mIconSelectResource
    }

    fun setIconSelectUrl(mIconSelectUrl: String): BottomItem {
        this.mIconSelectUrl = mIconSelectUrl
        return this
    }

    fun getIconSelectUrl(): String {
        return mIconSelectUrl
    }

    fun setIconDefaultUrl(mIconDefaultUrl: String): BottomItem {
        this.mIconDefaultUrl = mIconDefaultUrl
        return this
    }

    fun getIconDefaultUrl(): String {
        return mIconDefaultUrl
    }

    fun setIconSelectResource(mIconSelectResource: Int): BottomItem {
        this.mIconSelectResource = mIconSelectResource
        return this
    }

    fun setIconDefaultResource(mInactiveIconResource: Int): BottomItem {
        this.mIconDefaultResource = mInactiveIconResource
        return this
    }

    fun getIconDefaultResource(): Int {
        return mIconDefaultResource
    }

    /**
     * Only a stored flag; layout code that reads isIconCenter decides what it means.
     */
    fun setIconCenter(mIconCenter: Boolean): BottomItem {
        this.isIconCenter = mIconCenter
        return this
    }

    fun isIconCenter(): Boolean {
        return isIconCenter
    }

    /**
     * The setter keeps the raw number, and each read passes it through dp2px, so callers get the
     * converted value rather than the one they set.
     */
    fun getIconWeight(): Int {
        return dp2px(mIconWeight)
    }

    /**
     * Takes the unconverted value; conversion happens only in the getter.
     */
    fun setIconWeight(mIconWeight: Int): BottomItem {
        this.mIconWeight = mIconWeight
        return this
    }

    fun getIconHeight(): Int {
        return dp2px(mIconHeight)
    }

    fun setIconHeight(mIconHeight: Int): BottomItem {
        this.mIconHeight = mIconHeight
        return this
    }
}
