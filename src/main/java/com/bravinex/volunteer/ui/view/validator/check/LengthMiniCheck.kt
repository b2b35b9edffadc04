/*
 * Checks that a TextView's text has at least min characters.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

class LengthMiniCheck(private val min: Int = 0) : BaseValidatorCheck<TextView>() {


    override fun isValid(view: TextView): Boolean {
        // Empty text passes only when min is 0 or less. With min 3, "ab" fails.
        return view.text.toString().length >= min
    }

    override fun defaultDescription(): String {
        return "长度最小为${min}个字符"
    }
}
