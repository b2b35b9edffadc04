package com.bravinex.volunteer.ui.view.validator.result

import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface

/**
 * Read-only copy of one field's name, text, label and view, built by plusAssign.
 */
data class ValidatorValue(val viewId: String, val value: String = "", val label: String = "", val view: ValidatorInterface)
