/*
 * A TabLayout that shows the selected tab's label at 16sp in bold and returns a deselected tab's
 * label to 14sp normal. Each listener reaches the label by walking the view tree from the tab's
 * position.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

class MyTabLayout constructor(context: Context, attrs: AttributeSet?) :
    TabLayout(context, attrs) {

    init {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab?) {
                // Child 0 is the tab strip, its child at the tab's position is that tab's view,
                // and child 1 of that is taken as the label TextView.
                val layout1 = getChildAt(0) as LinearLayout
                val layout2 = layout1.getChildAt(tab!!.position) as LinearLayout
                val textView = layout2.getChildAt(1) as TextView
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            }

            override fun onTabUnselected(tab: Tab?) {
                val layout1 = getChildAt(0) as LinearLayout
                val layout2 = layout1.getChildAt(tab!!.position) as LinearLayout
                val textView = layout2.getChildAt(1) as TextView
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            }

            override fun onTabReselected(tab: Tab?) {}
        })
    }
}
