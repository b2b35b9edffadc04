/*
 * Length is measured on the untrimmed text, and digits and letters count only in ASCII: "Abcdefg1"
 * passes and "abcdefg1" fails.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

/**
 * 密码长度为8-20个字符，且必须同时包含数字、大写字母和小写字母
 */
class IsPassWordCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        if (view.text.isNullOrBlank()) return true
        val s = view.text.toString()
        return s.length in 8..20 && s.any { it in '0'..'9' } && s.any { it in 'A'..'Z' } && s.any { it in 'a'..'z' }
    }

    override fun defaultDescription(): String {
        return "密码长度为8-20个字符，且必须同时包含数字、大写字母和小写字母"
    }
}
