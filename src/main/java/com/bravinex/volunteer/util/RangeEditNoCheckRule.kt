/*
 * Holds no state, so one object can serve every range edit item.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.ui.view.validator.field.RangeEditValidatorField
import kotlin.jvm.internal.Lambda

/**
 * Adds no rules, so range inputs always pass this validator.
 */
internal object RangeEditNoCheckRule : Lambda<Unit>(1), (RangeEditValidatorField) -> Unit {
    override fun invoke(input: RangeEditValidatorField) {}
}
