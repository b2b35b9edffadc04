/*
 * Validates a TextView as an email address: the trimmed text needs word characters, dots, plus or
 * minus signs before @, then dot-joined domain labels ending in a label of two or more letters.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

class IsEmailCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        // Blank text passes (NotEmptyCheck covers required fields).
        return view.text.isNullOrBlank() ||
                view.text.toString().trim().matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$".toRegex())
    }

    override fun defaultDescription(): String {
        return "邮箱格式不正确"
    }
}
