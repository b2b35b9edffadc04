/*
 * Builds the checks for a single-line edit item from its bean: an optional required check, length
 * bounds and a format check chosen by inputType. TEXT and NUMBER add no format check.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.field.EditValidatorField
import com.bravinex.volunteer.util.enums.EditInputType
import kotlin.jvm.internal.Lambda

internal class EditInputTypeRule(private val bean: ViewModuleItemBean) : Lambda<Unit>(1),
    (EditValidatorField) -> Unit {
    override fun invoke(input: EditValidatorField) {
        if (bean.must) input.isNotEmpty(bean.editHint)
        // Format checks follow bean.inputType, and at most one of them applies.
        if (bean.inputType == EditInputType.PHONE) input.isPhone("手机号码格式不正确")
        // Zero means no bound. The range check needs both lengths non-zero, while lengthMini runs
        // whenever minLength is non-zero.
        if (bean.minLength != 0 && bean.maxLength != 0) input.length(bean.minLength, bean.maxLength)
        // Example: min 6 and max 20 add length(6, 20) and lengthMini(6). Min 6 and max 0 add only
        // lengthMini(6). Min 0 adds neither.
        if (bean.minLength != 0) input.lengthMini(bean.minLength)
        // Unlike isPhone, these format checks are given no message here.
        if (bean.inputType == EditInputType.EMAIL) input.isEmail()
        if (bean.inputType == EditInputType.PASSWORD) input.isPassWord()
        if (bean.inputType == EditInputType.LOGIN_NAME) input.isLoginName()
        if (bean.inputType == EditInputType.ID_CARD) input.isIdCard()
    }
}
