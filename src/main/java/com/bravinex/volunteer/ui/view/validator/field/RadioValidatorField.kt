/*
 * Validates a ValidatorRadioLayout choice. Not-empty checks added directly or via must and msg run
 * in order on the layout's edit view. The first failing message is stored and shown; otherwise the
 * error is hidden and the text is returned under name.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorRadioLayout

class RadioValidatorField(val view: ValidatorRadioLayout, val name: String) :
    BaseValidatorField<TextView>() {

    override fun isNotEmpty(hint: String) {
        assertions.add(NotEmptyCheck().description(hint))
    }

    override fun validate(): ValidatorFieldResult {

        val fieldResult = ValidatorFieldResult(name, view)

        for (assertion in assertions) {
            assertion.apply {
                if (!isValid(view.editView())) {
                    fieldResult.errors = description()
                    view.showError(description())
                    // Returning here skips the remaining checks and leaves values unset.
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        return fieldResult
    }
}
