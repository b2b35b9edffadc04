/*
 * Runs the checks added through isNotEmpty against the verification layout's edit view, in order.
 * On the first failure it shows that check's description and returns early; otherwise it hides the
 * error hint.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorVerificationLayout

class VerificationValidatorField(val view: ValidatorVerificationLayout, val name: String) :
    BaseValidatorField<TextView>() {

    override fun isNotEmpty(hint: String) {
        assertions += NotEmptyCheck().description(hint)
    }

    override fun validate(): ValidatorFieldResult {
        val result = ValidatorFieldResult(name, view)
        assertions.forEach {
            if (!it.isValid(view.editView())) {
                result.errors = it.description()
                view.showError(it.description())
                return result
            }
        }
        view.hindError()
        // The text is copied only on success, so a result with errors set always has an empty
        // values string.
        result.values = view.editView().text.toString()
        return result
    }
}
