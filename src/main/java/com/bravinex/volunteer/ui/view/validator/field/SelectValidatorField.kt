/*
 * Validates a ValidatorSelectLayout choice. Its not-empty checks run in the order added against
 * the layout's edit view, and the first failure is stored in errors and shown. On success the
 * error is hidden and both the shown text and the layout's label are returned.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout

class SelectValidatorField(val view: ValidatorSelectLayout, val name: String) :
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
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        // The label is read only after every check passes, alongside the text stored in values.
        fieldResult.label = view.getLabel()
        return fieldResult
    }
}
