/*
 * Presents a checkbox form row whose answer lives in a text view. Checking the box writes "1" to
 * that text and unchecking clears it. Each text change re-runs the attached field's validate,
 * which shows or hides the error hint through showError and hindError. A title click invokes the
 * callback given to setTitleListener.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.volunteer.databinding.ValidatorCheckLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorCheckLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ValidatorInterface {

    private val binding = ValidatorCheckLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setValidatorField is called; until then text changes trigger no validation.
     */
    private var validatorField: BaseValidatorField<TextView>? = null

    private var mListener: (() -> Unit)? = null

    init {
        // The hint starts gone and becomes visible only when showError is called.
        binding.errorHint.visibility = View.GONE
        initView()
    }

    private fun initView() {

        binding.value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // This also fires for setValue and for checkbox toggles, so every way the value
                // changes is validated.
                validatorField?.validate()
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // A checked box is stored as "1", an unchecked one as an empty value
        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.value.setText(if (isChecked) "1" else "")
        }

        // The click does nothing until setTitleListener supplies a callback.
        binding.title.setOnClickListener { mListener?.invoke() }

    }

    fun setTitleListener(mListener: () -> Unit) {
        this.mListener = mListener
    }

    fun getCheckBox(): CheckBox {
        return binding.checkBox
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setValue(value: String) {
        // Only the text changes here: passing "1" does not tick the checkbox, and passing "" does
        // not untick it.
        binding.value.setText(value)
    }

    fun getValue(): String {
        return binding.value.text.toString()
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    override fun hindError() {
        // Visibility is written only when it differs, so repeated passing validations do not
        // re-set it.
        if (binding.errorHint.visibility != View.GONE){
            binding.errorHint.visibility = View.GONE
        }
    }

    override fun showError(error: String) {
        if (binding.errorHint.visibility != View.VISIBLE){
            binding.errorHint.visibility = View.VISIBLE
        }
        binding.errorHint.text = error
    }

    /**
     * Validators read this text, either "1" or empty after a checkbox toggle, rather than the
     * checkbox's checked state.
     */
    override fun editView(): TextView {
        return binding.value
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }

}
