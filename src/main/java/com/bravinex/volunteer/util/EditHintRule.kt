/*
 * Validation rule for an edit field that checks it is non-empty only when the item is required.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.MyEditValidatorField

internal class EditHintRule(private val data: ViewModuleItemBean) : (MyEditValidatorField) -> Unit {

    override fun invoke(input: MyEditValidatorField) {
        // If must is false, no check is added, and editHint is the message otherwise.
        if (data.must) {
            input.isNotEmpty(data.editHint)
        }
    }
}
