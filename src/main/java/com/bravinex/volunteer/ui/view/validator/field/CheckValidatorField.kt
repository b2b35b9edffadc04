/*
 * Validates one ValidatorCheckLayout entry. Not-empty checks come from isNotEmpty, either called
 * directly or through the base class's must and msg. validate runs them in order on the layout's
 * edit view and reports the first failing message, or on success returns the entry's text under
 * name.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorCheckLayout

class CheckValidatorField(val view: ValidatorCheckLayout, val name: String) :
    BaseValidatorField<TextView>() {

    /**
     * The base class's must and msg setters call this too, so each of those adds one more check to
     * the same list.
     */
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
