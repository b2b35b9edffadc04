/*
 * Validation rule for a select field that calls isNotEmpty with no message, only when the item is
 * required.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.SelectValidatorField

internal class SelectMustRule(private val data: ViewModuleItemBean) :
    (SelectValidatorField) -> Unit {

    override fun invoke(input: SelectValidatorField) {
        if (data.must) {
            input.isNotEmpty()
        }
    }
}
