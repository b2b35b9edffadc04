/*
 * Creates a new ValidatorFrom on every call, so each caller gets a fresh validation form.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import com.bravinex.volunteer.ui.view.validator.ValidatorFrom

/**
 * 说明：PersonalData页面的validatorForm
 */
internal object PersonalDataValidatorFormFactory : () -> ValidatorFrom {
    override fun invoke(): ValidatorFrom {
        return ValidatorFrom()
    }

}
