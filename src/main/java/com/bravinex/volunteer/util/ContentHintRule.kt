/*
 * Validation rule for a multi-line content item. It adds at most the required check, with
 * bean.editHint as its message, and no length or format checks.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.ContentValidatorField
import kotlin.jvm.internal.Lambda

/**
 * 多行文本
 */
internal class ContentHintRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (ContentValidatorField) -> Unit {
    /**
     * Multi-line text is checked for being non-empty only when bean.must is true.
     */
    override fun invoke(input: ContentValidatorField) {
        if (bean.must)input.isNotEmpty(bean.editHint)
    }
}
