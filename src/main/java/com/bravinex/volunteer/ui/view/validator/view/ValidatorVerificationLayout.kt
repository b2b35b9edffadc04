/*
 * Builds an input row from an edit component, a verification button and an error hint. Text
 * changes in the edit component run the attached validator, and a button click runs the callback
 * from setVerificationListener. Hint, max length and value are passed on to the edit component.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.volunteer.databinding.ValidatorVerificationLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

/**
 * 输入框+验证码按钮
 */
class ValidatorVerificationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ValidatorInterface {
    /**
     * Initialized in a property initializer declared before the init block, so binding already
     * exists when initView runs.
     */
    private val binding: ValidatorVerificationLayoutBinding =
        ValidatorVerificationLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var validatorField: BaseValidatorField<TextView>? = null
    private var mListener: (() -> Unit)? = null

    init {
        binding.errorHint.visibility = View.GONE
        initView()
    }

    private fun initView() {
        binding.edit.doAfterTextChanged {
            validatorField?.validate()
        }
        binding.verificationBtn.setOnClickListener {
            // A click only invokes the callback, and nothing here disables the button or starts a
            // countdown.
            mListener?.invoke()
        }
    }

    fun setVerificationListener(mListener: () -> Unit) {
        this.mListener = mListener
    }

    /**
     * The getter reads through the edit component's text() helper, while the setter writes its
     * inner EditText directly.
     */
    var value: String
        get() = binding.edit.text()
        set(value) {
            binding.edit.editText.setText(value)
        }

    fun setHint(hint: String) {
        binding.edit.setHint(hint)
    }

    fun getEditView(): EditText {
        return binding.edit.editText
    }

    fun getVerificationBtn(): Button {
        return binding.verificationBtn
    }

    fun setMaxLength(maxLength: Int) {
        binding.edit.setMaxLength(maxLength)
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
        binding.errorHint.text = error
    }


    override fun editView(): TextView {
        // Returns the same inner EditText that the value setter writes.
        return binding.edit.editText as TextView
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }
}
