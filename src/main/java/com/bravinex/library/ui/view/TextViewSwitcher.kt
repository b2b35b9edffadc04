/*
 * Holds one child per adapter row and lets ViewFlipper cycle through them every 3 seconds with
 * slide animations.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper

/**
 * Rolls vertically through the rows of a [RollingTextAdapter] (a news ticker); a tap reports the
 * index of the row shown.
 */
class TextViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewFlipper(context, attrs) {

    private var listener: ((Int) -> Unit)? = null

    init {
        flipInterval = 3000
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_out_right)
        // Children are added in adapter order, so displayedChild is the row's position.
        setOnClickListener { if (childCount > 0) listener?.invoke(displayedChild) }
    }

    fun setAdapter(adapter: RollingTextAdapter) {
        // Stops any running roll and discards the old rows. New views come from getView with no
        // view to reuse, and startFlipping must be called again afterwards.
        stopFlipping()
        removeAllViews()
        for (i in 0 until adapter.getCount()) addView(adapter.getView(context, null, i))
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    override fun startFlipping() {
        // A single row has nothing to roll to.
        if (childCount > 1) super.startFlipping()
    }
}
