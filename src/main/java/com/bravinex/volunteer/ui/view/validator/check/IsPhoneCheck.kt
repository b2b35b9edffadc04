/*
 * Checks that a TextView holds an 11-digit number starting with 1, or nothing.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView

class IsPhoneCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        // Blank text counts as valid.
        return if (view.text.isNullOrBlank()) true else isPhone(view.text.toString())
    }

    private fun isPhone(phone: String): Boolean {
        // The whole string must be "1" plus exactly ten digits. Spaces or a leading "+" fail.
        return phone.matches("^1\\d{10}$".toRegex())
    }

    override fun defaultDescription(): String {
        return "手机号不正确"
    }
}
