/*
 * Wraps a Switch and mirrors its checked state into a value TextView as "1" or "0", so a validator
 * field can check the switch like any text field. Each toggle first rewrites the value text, which
 * runs the attached validator through the TextWatcher, and only then calls the optional checked
 * listener. Errors are shown in an error hint that starts hidden.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.bravinex.volunteer.databinding.ValidatorSwitchLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ValidatorInterface {
    private val binding: ValidatorSwitchLayoutBinding
    private var validatorField: BaseValidatorField<TextView>? = null
    private var mListener: ((b: Boolean) -> Unit)? = null
    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = ValidatorSwitchLayoutBinding.inflate(layoutInflater, this, true)
        binding.errorHint.visibility = View.GONE
        initView()
    }


    private fun initView() {
        // Seeds the value from the switch's initial state, so it reads "1" or "0" before the first
        // toggle.
        binding.value.text = if (binding.switchBtn.isChecked) "1" else "0"
        binding.switchBtn.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.value.text = if (binding.switchBtn.isChecked) "1" else "0"
            mListener?.invoke(binding.switchBtn.isChecked)
        }

        binding.value.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // This fires after a toggle and after the value setter alike.
                validatorField?.validate()
            }

        })
    }


    fun getSwitchView(): Switch {
        return binding.switchBtn
    }

    fun setCheckedListener(mListener: ((b: Boolean) -> Unit)) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.mListener = mListener
    }

    /**
     * The setter changes only the text, so setting "1" does not check the switch.
     */
    var value: String
        get() = binding.value.text.toString()
        set(value) = binding.value.setText(value)


    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    override fun editView(): TextView {
        return binding.value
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
        binding.errorHint.text = error
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }
}
