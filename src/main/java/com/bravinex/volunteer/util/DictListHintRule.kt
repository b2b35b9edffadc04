/*
 * Validation rule for a dictionary list field, applied only to items marked as required.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.DictListValidatorField

internal class DictListHintRule(private val data: ViewModuleItemBean) :
    (DictListValidatorField) -> Unit {

    override fun invoke(input: DictListValidatorField) {
        // When must is false the check is skipped, so empty input passes; otherwise editHint is
        // the message.
        if (data.must) {
            input.isNotEmpty(data.editHint)
        }
    }
}
