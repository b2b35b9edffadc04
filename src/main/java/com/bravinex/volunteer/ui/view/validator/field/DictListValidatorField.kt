/*
 * Validates a ValidatorDictListLayout entry by running its not-empty checks in the order added
 * against the layout's edit view. The first failure's message becomes errors and is shown;
 * otherwise the error is hidden and the edit view's text is returned as values.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorDictListLayout

class DictListValidatorField(val view: ValidatorDictListLayout, val name: String) :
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
                    // Later checks are skipped, so values stays unset on failure.
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        return fieldResult
    }
}
