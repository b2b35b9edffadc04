/*
 * Validation rule for a multi-line content item that requires text only while the item is VISIBLE.
 * INVISIBLE and GONE both skip the check.
 */
package com.bravinex.volunteer.util

import android.view.View
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.ContentValidatorField
import kotlin.jvm.internal.Lambda

/**
 * 多行文字
 */
internal class VisibleContentHintRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (ContentValidatorField) -> Unit {
    override fun invoke(input: ContentValidatorField) {
        // Hidden items skip the required check, so an invisible required field never fails here.
        if (bean.must && bean.visibility == View.VISIBLE)input.isNotEmpty(bean.editHint)
    }
}
