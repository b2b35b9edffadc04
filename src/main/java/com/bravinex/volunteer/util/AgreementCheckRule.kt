/*
 * Validation rule that calls isNotEmpty on the agreement check field with a fixed prompt message.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.ui.view.validator.field.CheckValidatorField

internal object AgreementCheckRule : (CheckValidatorField) -> Unit {

    override fun invoke(input: CheckValidatorField) {
        input.isNotEmpty("请阅读并勾选协议")
    }
}
