/*
 * Base for a single rule applied to a view of type T, with an overridable error message.
 */
package com.bravinex.volunteer.ui.view.validator.check

abstract class BaseValidatorCheck<T> {

    internal var description: String? = null

    fun description(): String {
        return description ?: defaultDescription()
    }

    fun description(value: String): BaseValidatorCheck<T> {
        // Blank strings are ignored, so the previous or default message stays in place.
        if (value.isNotBlank()) description = value
        return this
    }


    abstract fun defaultDescription(): String

    abstract fun isValid(view: T): Boolean

}
