package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView

import com.bravinex.volunteer.ui.view.validator.check.LengthCheck
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorRangeEditLayout

class RangeEditValidatorField(val view: ValidatorRangeEditLayout, val name: String) :
    BaseValidatorField<TextView>() {

    override fun isNotEmpty(hint: String) {
        assertions.add(NotEmptyCheck().description(hint))
    }
    fun length(min: Int, max: Int, hint: String = "") {
        assertions.add(LengthCheck(min, max).description(hint))
    }

    override fun validate(): ValidatorFieldResult {

        val fieldResult = ValidatorFieldResult(name, view)
        // Checks run on the first field, in the order they were added; the first failure returns
        // with its description as errors and on screen.
        for (assertion in assertions) {
            assertion.apply {
                if (!isValid(view.editView())) {
                    fieldResult.errors = description()
                    view.showError(description())
                    return fieldResult
                }
            }
        }
        // On success the error is cleared and values come from the layout's getValue() rather
        // than from an edit view's text.
        view.hindError()
        fieldResult.values = view.getValue()
        return fieldResult
    }
}
