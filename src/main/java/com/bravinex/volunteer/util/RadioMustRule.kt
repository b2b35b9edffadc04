/*
 * Validation rule for a radio item. An optional item gets no rule, so leaving it unchosen always
 * passes.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.RadioValidatorField
import kotlin.jvm.internal.Lambda

internal class RadioMustRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (RadioValidatorField) -> Unit {
    override fun invoke(input: RadioValidatorField) {
        // Only required radio fields get the non-empty rule, and no hint is passed.
        if (bean.must)input.isNotEmpty()
    }
}
