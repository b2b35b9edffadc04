/*
 * Validates a ValidatorEditLayout text entry. Checks come from isNotEmpty (also via must and msg),
 * from the explicit check methods, and from the validatorType setter, which picks a format check
 * for the input type. All of them sit in one list and run in the order they were added. validate
 * stops at the first failure and stores and shows its message. Otherwise it records the text and
 * hands it to validationListener for a custom check.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.IsEmailCheck
import com.bravinex.volunteer.ui.view.validator.check.IsIdCardCheck
import com.bravinex.volunteer.ui.view.validator.check.IsLoginNameCheck
import com.bravinex.volunteer.ui.view.validator.check.IsPassWordCheck
import com.bravinex.volunteer.ui.view.validator.check.IsPhoneCheck
import com.bravinex.volunteer.ui.view.validator.check.LengthCheck
import com.bravinex.volunteer.ui.view.validator.check.LengthMiniCheck
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.ui.view.validator.view.ValidatorEditLayout

class EditValidatorField(val view: ValidatorEditLayout, val name: String) :
    BaseValidatorField<TextView>() {

    override fun isNotEmpty(hint: String) {
        assertions.add(NotEmptyCheck().description(hint))
    }

    /** false leaves out the format check of validatorType. */
    var validator: Boolean = true

    /** Adds the format check for this input type (phone, e-mail, ...) when validator is on; TEXT and NUMBER have none. */
    var validatorType: EditInputType = EditInputType.TEXT
        set(value) {
            field = value
            // validator is read only here, at the moment validatorType is assigned, so it must be
            // set to false before validatorType to leave out the format check. Each assignment
            // appends another check, so assigning PHONE twice runs the phone check twice.
            if (validator) when (value) {
                // Only PHONE passes its own message here; the other types fall back to the check
                // methods' default hint.
                EditInputType.PHONE -> isPhone("手机号码格式不正确")
                EditInputType.EMAIL -> isEmail()
                EditInputType.PASSWORD -> isPassWord()
                EditInputType.LOGIN_NAME -> isLoginName()
                EditInputType.ID_CARD -> isIdCard()
                else -> {}
            }
        }

    /** Custom check run once the others pass: gets the text and reports through the callback whether it is valid. */
    var validationListener: ((String, (Boolean) -> Unit) -> Unit)? = null

    fun isPhone(hint: String = "") {
        assertions.add(IsPhoneCheck().description(hint))
    }

    fun length(min: Int, max: Int, hint: String = "") {
        assertions.add(LengthCheck(min, max).description(hint))
    }

    fun lengthMini(min: Int, hint: String = "") {
        assertions.add(LengthMiniCheck(min).description(hint))
    }

    fun isEmail(hint: String = "") {
        assertions.add(IsEmailCheck().description(hint))
    }

    fun isIdCard(hint: String = "") {
        assertions.add(IsIdCardCheck().description(hint))
    }

    fun isLoginName(hint: String = "") {
        assertions.add(IsLoginNameCheck().description(hint))
    }

    fun isPassWord(hint: String = "") {
        assertions.add(IsPassWordCheck().description(hint))
    }

    override fun validate(): ValidatorFieldResult {

        val fieldResult = ValidatorFieldResult(name, view)

        for (assertion in assertions) {
            assertion.apply {
                // apply makes isValid and description refer to the current check. The first false
                // ends validation, so later checks, values and the listener are all skipped.
                if (!isValid(view.editView())) {
                    fieldResult.errors = description()
                    view.showError(description())
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        // Reached only when every check passed. values is already set and stays set even if the
        // callback reports false.
        validationListener?.invoke(fieldResult.values) { valid ->
            if (!valid) {
                // The message is built from title, e.g. title "手机号码" gives "手机号码不正确".
                fieldResult.errors = "${title}不正确"
                view.showError(fieldResult.errors)
            }
        }
        return fieldResult
    }
}
