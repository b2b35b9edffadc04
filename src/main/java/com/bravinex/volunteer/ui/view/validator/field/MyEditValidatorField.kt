/*
 * Validates a MyEditTextView entry using a list of checks filled by isNotEmpty (also through must
 * and msg) and by the format and length methods. Each of these adds one check with an optional
 * message. validate runs the checks in the order they were added against the edit view. It stops
 * at the first failure to store and show its message, and otherwise clears the error and returns
 * the text under name.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.validator.check.IsEmailCheck
import com.bravinex.volunteer.ui.view.validator.check.IsIdCardCheck
import com.bravinex.volunteer.ui.view.validator.check.IsLoginNameCheck
import com.bravinex.volunteer.ui.view.validator.check.IsPassWordCheck
import com.bravinex.volunteer.ui.view.validator.check.IsPhoneCheck
import com.bravinex.volunteer.ui.view.validator.check.LengthCheck
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult

class MyEditValidatorField(val view: MyEditTextView, val name: String) :
    BaseValidatorField<TextView>() {

    override fun isNotEmpty(hint: String) {
        assertions.add(NotEmptyCheck().description(hint))
    }

    /**
     * Checks run in call order, so when two would fail, the one added first decides the message.
     * For example, calling isNotEmpty before isPhone makes an empty entry report the not-empty
     * message.
     */
    fun isPhone(hint: String = "") {
        assertions.add(IsPhoneCheck().description(hint))
    }

    fun length(min: Int, max: Int, hint: String = "") {
        assertions.add(LengthCheck(min, max).description(hint))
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
                // apply makes isValid and description refer to the current check; returning at the
                // first false leaves values unset.
                if (!isValid(view.editView())) {
                    fieldResult.errors = description()
                    view.showError(description())
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        return fieldResult
    }
}
