package com.bravinex.volunteer.ui.view.validator.check

import android.widget.TextView
import com.bravinex.volunteer.util.enums.EditInputType

/**
 * The format check for an input type, or null when the type has none (TEXT, NUMBER).
 */
fun inputTypeCheck(type: EditInputType): BaseValidatorCheck<TextView>? = when (type) {
    EditInputType.PHONE -> IsPhoneCheck().description("手机号码格式不正确")
    EditInputType.EMAIL -> IsEmailCheck()
    EditInputType.PASSWORD -> IsPassWordCheck()
    EditInputType.LOGIN_NAME -> IsLoginNameCheck()
    EditInputType.ID_CARD -> IsIdCardCheck()
    else -> null
}
