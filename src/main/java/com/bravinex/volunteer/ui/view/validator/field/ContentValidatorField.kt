/*
 * Validates a MyEditTextContentView long-text entry. isNotEmpty, must and msg add not-empty
 * checks, and these run in the order added against the view's edit field. The first failure is
 * stored in errors and shown on the view; success hides the error and returns the text under name.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.MyEditTextContentView
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.util.enums.EditInputType

class ContentValidatorField(val view: MyEditTextContentView, val name: String) :
    BaseValidatorField<TextView>() {

    /**
     * The base class's must and msg setters route through this as well, so a field with both must
     * and msg runs two not-empty checks.
     */
    override fun isNotEmpty(hint: String) {
        assertions.add(NotEmptyCheck().description(hint))
    }

    /** Kept as the row sets them: a long text has no format check (its rows are all TEXT). */
    var validator: Boolean = true
    var validatorType: EditInputType = EditInputType.TEXT

    override fun validate(): ValidatorFieldResult {

        val fieldResult = ValidatorFieldResult(name, view)

        for (assertion in assertions) {
            assertion.apply {
                if (!isValid(view.editView())) {
                    fieldResult.errors = description()
                    view.showError(description())
                    // The early return keeps values unset and leaves later messages unshown.
                    return fieldResult
                }
            }
        }
        view.hindError()
        fieldResult.values = view.editView().text.toString()
        return fieldResult
    }
}
