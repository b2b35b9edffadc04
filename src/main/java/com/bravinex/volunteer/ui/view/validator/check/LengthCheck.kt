/*
 * Checks that a TextView's text length lies within an inclusive range.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

class LengthCheck(private val min: Int = 0, private val max: Int) : BaseValidatorCheck<TextView>() {
    override fun isValid(view: TextView): Boolean {
        val length = view.text.toString().length
        // Both bounds are inclusive, and blank text is not exempt. With min 2 and max 4, "abc"
        // (length 3) passes and "" fails.
        return min <= length && length <= max
    }

    override fun defaultDescription(): String {
        return "长度为$min ~ $max 个字符"
    }

}
