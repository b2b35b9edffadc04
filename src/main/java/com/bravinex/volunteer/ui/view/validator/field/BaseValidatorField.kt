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

    /** The not-empty check added through must; title names the field in its message. */
    private var mustCheck: BaseValidatorCheck<V>? = null

    /** Field name used in the message of the check added by must, e.g. "姓名不能为空". */
    var title: String = ""
        set(value) {
            field = value
            mustCheck?.description("${value}不能为空")
        }

    /** true adds a not-empty check (once), whether set before or after title. */
    var must: Boolean = false
        set(value) {
            field = value
            if (value && mustCheck == null) {
                isNotEmpty("${title}不能为空")
                mustCheck = assertions.last()
            }
        }

    /** Adds a not-empty check failing with this message, e.g. an agreement box that must be ticked. */
    var msg: String = ""
        set(value) {
            field = value
            isNotEmpty(value)
        }

}
