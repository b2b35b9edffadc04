/*
 * Asks the input method manager to toggle the keyboard; a keyboard shown with SHOW_FORCED is not
 * hidden by HIDE_NOT_ALWAYS.
 */
package com.bravinex.library.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Toggles the soft keyboard: shows it when hidden (for the focused view), hides it when shown.
 */
@Suppress("DEPRECATION")
fun Activity.showOrHideSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
}
