/*
 * Checks that a TextView's text has the login-name shape, and lets empty input through.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

/**
 * 用户名长度6～20个字符，以字母a～z开头，且只能由字母、数字0～9和下划线组成
 */
class IsLoginNameCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        // Blank text passes. Otherwise the text needs a letter followed by 5 to 19 letters, digits
        // or underscores, so "a12345" passes and "1abcde" fails.
        return view.text.isNullOrBlank() || view.text.matches("^[a-zA-Z][a-zA-Z0-9_]{5,19}\$".toRegex())
    }

    override fun defaultDescription(): String {
        return "用户名长度6～20个字符，以字母a～z开头，且只能由字母、数字0～9和下划线组成"
    }
}
