/*
 * Runs the checks added through isNotEmpty against the text of the switch layout's edit view. It
 * stops at the first failing check, puts that check's description on the layout and in errors, and
 * returns with values left empty.
 */
package com.bravinex.volunteer.ui.view.validator.field

import android.widget.TextView
import com.bravinex.volunteer.ui.view.validator.check.NotEmptyCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSwitchLayout

class SwitchValidatorField(val view: ValidatorSwitchLayout, val name: String) :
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
        // Reached only when every check passed, or when none were added, so the error is hidden
        // and the current text becomes the result's values.
        view.hindError()
        result.values = view.editView().text.toString()
        return result
    }
}
