package com.bravinex.volunteer.ui.view.validator.result

import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface

/**
 * Holds one field's outcome. Errors, values and label start empty and are filled in by validate.
 */
class ValidatorFieldResult(val name: String, val view: ValidatorInterface) {

    var errors: String = ""

    var values: String = ""

    var label: String = ""

}
