/*
 * Validation rule for a switch field that calls isNotEmpty without a message, only when must is
 * true.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.SwitchValidatorField

internal class SwitchMustRule(private val data: ViewModuleItemBean) :
    (SwitchValidatorField) -> Unit {

    override fun invoke(input: SwitchValidatorField) {
        if (data.must) {
            input.isNotEmpty()
        }
    }
}
