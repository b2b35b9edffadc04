/*
 * Collects validator fields keyed by a view id and runs their checks on demand. Each input
 * overload wraps one kind of custom view in its matching field type. It lets the caller's builder
 * block configure that field, stores the field under the id, and then passes it back to the view
 * through setValidatorField. The validator overloads later look fields up by id and add each
 * field's validate() outcome into one ValidatorFormResult with +=. A field must be registered with
 * input before validator can reach it, and ids that were never registered are skipped.
 */
package com.bravinex.volunteer.ui.view.validator

import com.bravinex.volunteer.ui.view.MyEditTextContentView
import com.bravinex.volunteer.ui.view.MyEditTextView
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField
import com.bravinex.volunteer.ui.view.validator.field.CheckValidatorField
import com.bravinex.volunteer.ui.view.validator.field.ContentValidatorField
import com.bravinex.volunteer.ui.view.validator.field.DictListValidatorField
import com.bravinex.volunteer.ui.view.validator.field.EditValidatorField
import com.bravinex.volunteer.ui.view.validator.field.ImageListValidatorField
import com.bravinex.volunteer.ui.view.validator.field.ImageValidatorField
import com.bravinex.volunteer.ui.view.validator.field.MyEditValidatorField
import com.bravinex.volunteer.ui.view.validator.field.RadioValidatorField
import com.bravinex.volunteer.ui.view.validator.field.RangeEditValidatorField
import com.bravinex.volunteer.ui.view.validator.field.SelectValidatorField
import com.bravinex.volunteer.ui.view.validator.field.SwitchValidatorField
import com.bravinex.volunteer.ui.view.validator.field.VerificationValidatorField
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFormResult
import com.bravinex.volunteer.ui.view.validator.view.ValidatorCheckLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorDictListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorEditLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorImageListLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorRadioLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorRangeEditLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSelectLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorSwitchLayout
import com.bravinex.volunteer.ui.view.validator.view.ValidatorVerificationLayout

class ValidatorFrom {

    /**
     * The map is created lazily on first use. mutableMapOf keeps insertion order, so validator()
     * with no ids checks fields in the order they were first registered. Registering an existing
     * id again replaces its field but keeps the original position.
     */
    private val fields: MutableMap<String, BaseValidatorField<*>> by lazy { mutableMapOf() }


    /**
     * Every input overload uses the same order: the builder runs on the new field before the field
     * is stored and attached to the view, so the view receives a field whose checks are already
     * set. If the builder throws, nothing is stored or attached.
     */
    fun input(
        view: ValidatorCheckLayout,
        viewId: String,
        builder: CheckValidatorField.() -> Unit
    ) {
        val field = CheckValidatorField(view, viewId)
        builder(field)
        // A second call with the same viewId overwrites this entry, so lookups by id reach only
        // the latest field. The view passed to the earlier call is not told of the replacement.
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorEditLayout,
        viewId: String,
        builder: EditValidatorField.() -> Unit
    ) {
        val field = EditValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorRangeEditLayout,
        viewId: String,
        builder: RangeEditValidatorField.() -> Unit
    ) {
        val field = RangeEditValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: MyEditTextView,
        viewId: String,
        builder: MyEditValidatorField.() -> Unit
    ) {
        val field = MyEditValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorImageListLayout,
        viewId: String,
        builder: ImageListValidatorField.() -> Unit
    ) {
        val field = ImageListValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: MyEditTextContentView,
        viewId: String,
        builder: ContentValidatorField.() -> Unit
    ) {
        val field = ContentValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorVerificationLayout,
        viewId: String,
        builder: VerificationValidatorField.() -> Unit
    ) {
        val field = VerificationValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorSelectLayout,
        viewId: String,
        builder: SelectValidatorField.() -> Unit
    ) {
        val field = SelectValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorImageLayout,
        viewId: String,
        builder: ImageValidatorField.() -> Unit
    ) {
        val field = ImageValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorRadioLayout,
        viewId: String,
        builder: RadioValidatorField.() -> Unit
    ) {
        val field = RadioValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorDictListLayout,
        viewId: String,
        builder: DictListValidatorField.() -> Unit
    ) {
        val field = DictListValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    fun input(
        view: ValidatorSwitchLayout,
        viewId: String,
        builder: SwitchValidatorField.() -> Unit
    ) {
        val field = SwitchValidatorField(view, viewId)
        builder(field)
        fields[viewId] = field
        view.setValidatorField(field)
    }

    /**
     * Validates only the listed ids, in the order given. Ids with no registered field are skipped,
     * and an empty list returns the result just as constructed. Repeating an id runs that field
     * again and adds its outcome twice.
     */
    fun validator(vararg viewId: String): ValidatorFormResult {
        val resultField = ValidatorFormResult()
        viewId.forEach { vId ->
            val field = fields[vId]
            field?.let {
                resultField += it.validate()
            }
        }
        return resultField
    }

    /**
     * A call with exactly one string argument resolves to this overload rather than the vararg
     * one. An unknown id returns the new result untouched.
     */
    fun validator(viewId: String): ValidatorFormResult {
        val resultField = ValidatorFormResult()
        val field = fields[viewId]
        field?.let {
            resultField += it.validate()
        }
        return resultField
    }

    /**
     * Runs every registered field in map order, whatever its id, and adds each outcome to one
     * result.
     */
    fun validator(): ValidatorFormResult {
        val resultField = ValidatorFormResult()
        fields.forEach { (_, field) ->
            resultField += field.validate()
        }
        return resultField
    }
}
