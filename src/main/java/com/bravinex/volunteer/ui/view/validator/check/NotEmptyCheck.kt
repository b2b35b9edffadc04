/*
 * Fails on null, empty or whitespace-only text, so a field of spaces counts as empty.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

class NotEmptyCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        return !view.text.isNullOrBlank()
    }

    override fun defaultDescription(): String {
        return "不能为空"
    }
}
