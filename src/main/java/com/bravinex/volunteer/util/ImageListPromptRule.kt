/*
 * Validation rule for a multi-image item. An optional item gets no rule, so an empty image list
 * passes, while a required one must hold at least one image.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.ImageListValidatorField
import kotlin.jvm.internal.Lambda

/**
 * 多张图片
 */
internal class ImageListPromptRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (ImageListValidatorField) -> Unit {
    override fun invoke(input: ImageListValidatorField) {
        // Required multi-image fields fail with a fixed prompt instead of bean.editHint.
        if (bean.must)input.isNotEmpty("请选择图片")
    }
}
