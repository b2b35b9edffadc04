/*
 * Validation rule for a select item that fails on an empty selection, with bean.editHint as the
 * message, and adds no other check.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.SelectValidatorField
import kotlin.jvm.internal.Lambda

internal class SelectRequiredHintRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (SelectValidatorField) -> Unit {
    override fun invoke(input: SelectValidatorField) {
        // Unlike the other select validators, this one always requires a value, whatever bean.must
        // says.
        input.isNotEmpty(bean.editHint)
    }
}
