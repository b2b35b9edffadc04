/*
 * Validation rule for a select field: when must is true, it calls isNotEmpty with the item's
 * editHint; otherwise, it adds no check.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.SelectValidatorField

internal class SelectHintRuleAlt(private val data: ViewModuleItemBean) :
    (SelectValidatorField) -> Unit {

    override fun invoke(input: SelectValidatorField) {
        if (data.must) {
            input.isNotEmpty(data.editHint)
        }
    }
}
