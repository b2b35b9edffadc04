package com.bravinex.volunteer.ui.view.validator.result

/**
 * Collects field results into one form outcome. Each non-blank error is appended in arrival order,
 * and each field is stored by name, so a later result with the same name replaces the earlier
 * value.
 */
class ValidatorFormResult {

    private val errors: MutableList<String> = mutableListOf()

    private val values: MutableMap<String, ValidatorValue> = mutableMapOf()

    /**
     * True only while plusAssign has appended no error.
     */
    fun success() = errors.isEmpty()

    fun hasErrors() = errors.isNotEmpty()

    fun errors(): List<String> {
        return this.errors
    }

    fun values(): List<ValidatorValue> {
        return this.values.values.toList()
    }

    operator fun get(name: String) = values[name]

    operator fun plusAssign(fieldResult: ValidatorFieldResult) {
        if (fieldResult.errors.isNotBlank()) {
            this.errors += fieldResult.errors
        }
        this.values[fieldResult.name] = ValidatorValue(
            fieldResult.name,
            fieldResult.values,
            fieldResult.label,
            fieldResult.view
        )
    }
}
