/*
 * Validation rule for a select item whose failure message is bean.editHint. Apart from the
 * conditional required check, it adds nothing.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.SelectValidatorField
import kotlin.jvm.internal.Lambda

internal class SelectHintLambdaRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (SelectValidatorField) -> Unit {
    override fun invoke(input: SelectValidatorField) {
        // The non-empty rule is added only when bean.must is set. Otherwise an empty selection
        // passes.
        if (bean.must)input.isNotEmpty(bean.editHint)
    }
}
