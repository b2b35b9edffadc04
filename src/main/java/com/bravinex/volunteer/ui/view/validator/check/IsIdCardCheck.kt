/*
 * Validates trimmed text as a resident ID number, and blank text passes. Eighteen characters need
 * the pattern, a real yyyyMMdd date from index 6 and a matching check character. Fifteen digits
 * need the pattern and a real yyMMdd date.
 */
package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 居民身份证号：18位（含校验位）或15位（旧版）
 */
class IsIdCardCheck : BaseValidatorCheck<TextView>() {

    override fun isValid(view: TextView): Boolean {
        if (view.text.isNullOrBlank()) return true
        return isIdCard(view.text.toString().trim())
    }

    private fun isIdCard(id: String): Boolean {
        return when (id.length) {
            18 -> id.matches("^[1-9]\\d{16}[\\dXx]$".toRegex()) && isDate("yyyyMMdd", id.substring(6, 14)) &&
                    checkDigit(id) == id[17].uppercaseChar()
            15 -> id.matches("^[1-9]\\d{14}$".toRegex()) && isDate("yyMMdd", id.substring(6, 12))
            else -> false
        }
    }

    private fun checkDigit(id: String): Char {
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        var sum = 0
        // The weighted sum mod 11 indexes the expected character, which is compared with the
        // uppercased last one, so a trailing "x" counts as "X".
        for (i in 0 until 17) sum += (id[i] - '0') * weights[i]
        return "10X98765432"[sum % 11]
    }

    private fun isDate(pattern: String, s: String): Boolean {
        return try {
            // Non-lenient parsing makes an impossible date such as 19990230 throw instead of
            // rolling over into March.
            SimpleDateFormat(pattern, Locale.CHINA).apply { isLenient = false }.parse(s) != null
        } catch (e: ParseException) {
            false
        }
    }

    override fun defaultDescription(): String {
        return "身份证号码不正确"
    }
}
