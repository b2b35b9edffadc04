package com.bravinex.volunteer.ui.view.validator.field

import android.view.View

import com.bravinex.volunteer.ui.view.validator.check.BaseValidatorCheck
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFieldResult

import java.util.ArrayList

abstract class BaseValidatorField<V : View> {

    /**
     * Subclasses run these checks in the order they were added and stop at the first failure.
     */
    protected val assertions: MutableList<BaseValidatorCheck<V>> = ArrayList()

    abstract fun validate(): ValidatorFieldResult

    abstract fun isNotEmpty(hint: String = "不能为空")

}
