/*
 * Inflates a select-style row with a value view, a label view, a right-side image and an error
 * hint, and implements ValidatorInterface so a validator can show or clear errors on it. Once
 * setValidatorField has been called, every change to the value view's text runs that field's
 * validate(), whether the change came from the user or from the value setter. Label text and hint
 * go to a separate view, so changing them never triggers validation.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.volunteer.databinding.ValidatorSelectLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorSelectLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ValidatorInterface {
    /**
     * Inflated with attachToParent true, so the row's views become children of this layout.
     */
    private val binding: ValidatorSelectLayoutBinding
    /**
     * Stays null until setValidatorField is called, and until then text changes validate nothing.
     */
    private var validatorField: BaseValidatorField<TextView>? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ValidatorSelectLayoutBinding.inflate(layoutInflater, this, true)
        binding.errorHint.visibility = View.GONE
        initView()
    }

    private fun initView() {
        binding.value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A TextWatcher also fires on setText, so assigning value in code validates too.
                validatorField?.validate()
            }

        })
    }


    fun setRightImage(image: Int) {
        // A value of 0 counts as "no image" and keeps whatever drawable the layout already set.
        if (image != 0) {
            binding.right.setImageResource(image)
        }
    }

    var value: String
        /**
         * Both accessors are renamed to value() so that the JVM names getValue/setValue stay free
         * for the explicit functions below; without the rename the signatures would clash.
         */
        @JvmName("value") get() = binding.value.text.toString()
        @JvmName("value") set(value) = binding.value.setText(value)

    // Function forms of value, as the other validator layouts have them.
    fun getValue(): String = value

    fun setValue(value: String) {
        this.value = value
    }


    fun setHint(hint: String) {
        // A blank hint is ignored, so the existing hint stays.
        if (hint.isNotBlank()) {
            binding.editText.hint = hint
        }
    }


    /**
     * Writes the label view, not the watched value view, so no validation runs.
     */
    fun setText(text: String) {
        binding.editText.text = text
    }

    fun getText(): String {
        return binding.editText.text.toString()
    }

    fun getTextView(): TextView {
        return binding.editText
    }

    fun setMaxLength(maxLength: Int) {
        // Replaces every existing input filter with this single length filter.
        binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }


    override fun hindError() {
        if (binding.errorHint.visibility != View.GONE) {
            binding.errorHint.visibility = View.GONE
        }
    }

    override fun showError(error: String) {
        if (binding.errorHint.visibility != View.VISIBLE) {
            binding.errorHint.visibility = View.VISIBLE
        }
        // The text is updated on every call, even when the hint is already visible.
        binding.errorHint.text = error
    }

    fun getLabel(): String {
        return binding.editText.text.toString()
    }

    /**
     * This returns the watched value view, not the label view that setText and getLabel use.
     */
    override fun editView(): TextView {
        return binding.value
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }
}
