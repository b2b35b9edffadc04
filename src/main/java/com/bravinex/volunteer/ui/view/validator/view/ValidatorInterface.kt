/*
 * Lets a validator read a layout's input view and show or hide its error.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.view.View
import android.widget.TextView

interface ValidatorInterface {

    fun editView(): TextView

    fun errorView(): View

    fun showError(error: String)

    fun hindError()

}
