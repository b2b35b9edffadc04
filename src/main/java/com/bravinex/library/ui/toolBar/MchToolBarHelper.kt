/*
 * Builds a CoordinatorLayout root from modelview_group and places a user view in it, optionally
 * with a toolbar from modelview_toolbar. The base constructor inflates the root, and the other
 * constructors delegate to it. They then either add the view full size with no toolbar, or add it
 * with a computed top margin and attach the toolbar afterwards. toolBar is lateinit, so it can
 * only be used after a constructor that runs initToolBar.
 */
package com.bravinex.library.ui.toolBar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.R
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bravinex.library.util.getStatusHeight

class MchToolBarHelper {

    private val mInflater: LayoutInflater
    private val mContext: Context
    private var mUserView: View? = null
    private var statusTag = false
    lateinit var contentView: CoordinatorLayout
    lateinit var toolBar: Toolbar

    constructor(context: Context){
        mInflater = LayoutInflater.from(context)
        mContext = context
        initContentView()
    }

    /**
     * Adds the view full size with no toolbar, so toolBar stays uninitialized here.
     */
    constructor(context: Context, view:View):this(context){
       this.mUserView = view
        val params = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.addView(this.mUserView, params)
    }

    constructor(context: Context, layoutId: Int, status:Boolean):this(context){
        statusTag = status
        mUserView = mInflater.inflate(layoutId,null)
        initUserView()
        initToolBar()
    }

    constructor(context: Context, view:View,status:Boolean):this(context){
        statusTag = status
        this.mUserView = view
        initUserView()
        initToolBar()
    }


    private fun initContentView() {
        val contentView = mInflater.inflate(com.bravinex.library.R.layout.modelview_group, null)
        this.contentView = contentView as CoordinatorLayout
    }

    private fun initToolBar() {
        // Inflating with contentView as the root attaches the toolbar layout and returns
        // contentView itself, so both lookups search the whole root.
        val contentView = mInflater.inflate(com.bravinex.library.R.layout.modelview_toolbar,this.contentView)
        val toolBar = contentView.findViewById<Toolbar>(com.bravinex.library.R.id.toolbar)!!
        this.toolBar = toolBar
        val toolbarView = contentView.findViewById<FrameLayout>(com.bravinex.library.R.id.toolbarView)!!
        if(statusTag){
            // With status set, the margin moves the toolbar container below the status bar; layout
            // params of any other type are left untouched.
            when(toolbarView.layoutParams){
                is FrameLayout.LayoutParams->{
                    val layoutParams = toolbarView.layoutParams as FrameLayout.LayoutParams
                    layoutParams.setMargins(0, getStatusHeight(),0,0)
                    toolbarView.layoutParams = layoutParams
                }
                is CoordinatorLayout.LayoutParams->{
                    val layoutParams = toolbarView.layoutParams as CoordinatorLayout.LayoutParams
                    layoutParams.setMargins(0, getStatusHeight(),0,0)
                    toolbarView.layoutParams = layoutParams
                }
            }
        }
    }

    private fun initUserView() {
        val userViewParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        val typedArray = mContext.theme.obtainStyledAttributes(ATTRS)
        // Indexes 0 and 1 follow the order in ATTRS. Without these theme attributes, overlay is
        // false and the size falls back to the appcompat default action bar height.
        val hasActionBarOverlay = typedArray.getBoolean(0, false)
        val computedActionBarSize = typedArray.getDimension(1, mContext
                .resources
                .getDimension(R.dimen.abc_action_bar_default_height_material).toInt().toFloat()).toInt()
        typedArray.recycle()

            // With status set, the view starts at the very top; otherwise it leaves an
            // action-bar-sized gap unless the theme overlays the action bar.
            if(statusTag){
                userViewParams.topMargin = 0
            }else{
                userViewParams.topMargin = if (hasActionBarOverlay) 0 else computedActionBarSize
            }
        this.contentView.addView(mUserView, userViewParams)
    }

    companion object {
        private val ATTRS = intArrayOf(R.attr.windowActionBarOverlay, R.attr.actionBarSize)
    }
}
