/*
 * Validation rule for a single-image item. Nothing is checked unless bean.must is set, so an
 * optional item with no image passes.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.ImageValidatorField
import kotlin.jvm.internal.Lambda

internal class ImagePromptRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (ImageValidatorField) -> Unit {
    override fun invoke(input: ImageValidatorField) {
        // Required single-image fields fail with a fixed prompt, not bean.editHint.
        if (bean.must)input.isNotEmpty("请选择图片")
    }
}
