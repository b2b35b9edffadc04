/*
 * A TextView whose maxLines switches between collapsedLines and unlimited on each tap, with an end
 * ellipsis marking cut text.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first [collapsedLines] lines and expands to the whole text when tapped
 * (tapping again collapses it).
 */
class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var collapsedLines = 3
        set(value) {
            field = value
            // While expanded, a new limit is only stored and applies at the next collapse.
            if (!expanded) maxLines = value
        }

    var expanded = false
        set(value) {
            field = value
            maxLines = if (value) Int.MAX_VALUE else collapsedLines
        }

    init {
        ellipsize = TextUtils.TruncateAt.END
        // collapsedLines is initialised before this block runs, so this is 3 unless it is changed
        // later.
        maxLines = collapsedLines
        setOnClickListener { expanded = !expanded }
    }
}
