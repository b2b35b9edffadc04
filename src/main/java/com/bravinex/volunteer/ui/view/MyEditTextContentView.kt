/*
 * Wraps an EditText with a live character counter and an error label, configured from
 * MyEditTextView styled attributes. Every edit refreshes the counter as "length/max" and, once
 * setValidatorField has been called, runs that field's validation. Through ValidatorInterface a
 * validator reads the edit and error views and toggles the error label via showError and
 * hindError. checkEdit offers a simpler blank check with a toast.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField
import com.bravinex.volunteer.ui.view.validator.view.ValidatorInterface

class MyEditTextContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), ValidatorInterface {

    private lateinit var editText: EditText
    private lateinit var countView: TextView
    private lateinit var errorHint: TextView
    /**
     * 0 means no length filter is installed, though the counter still shows a "/0" limit.
     */
    private var maxLength = 0
    private var validatorField: BaseValidatorField<TextView>? = null

    init {
        inflate(context, R.layout.view_module_edit_content, this)
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextView)
        // Attribute indices within R.styleable.MyEditTextView
        val hintColor = obtainStyledAttributes.getColor(3,
            ContextCompat.getColor(context, R.color.item_hint))
        // A result of 0 is read as no color given, so the layout's text color is kept.
        val color = obtainStyledAttributes.getColor(9, 0)
        val string = obtainStyledAttributes.getString(2)
        maxLength = obtainStyledAttributes.getInt(5, 0)
        obtainStyledAttributes.recycle()
        countView = findViewById(R.id.count)!!
        errorHint = findViewById(R.id.errorHint)!!
        editText = findViewById(R.id.editText)!!
        if (maxLength > 0) {
            setMaxLength(maxLength)
        }
        if(color != 0){
            editText.setTextColor(color)
        }
        editText.hint = string
        editText.setHintTextColor(hintColor)
        initView()
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    fun setHint(hint: String) {
        editText.hint = hint
    }

    /**
     * Blank text is ignored, leaving both content and counter as they were; otherwise the counter
     * is also refreshed by the text watcher.
     */
    fun setText(text: String) {
        if (text.isNotBlank()) {
            countView.text = "${text.length}/${maxLength}"
            editText.setText(text)
        }
    }

    /**
     * Replaces any existing input filters with a single length filter, so input beyond maxLength
     * is cut off; the counter shows 0 until the next edit.
     */
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        countView.text = "0/${maxLength}"
    }

    fun getText(): String {
        return editText.text.toString()
    }

    fun getTextView(): EditText {
        return editText
    }

    /**
     * Whitespace-only input counts as empty: the hint is toasted and false returned.
     */
    fun checkEdit(hint: String = "输入不能为空"): Boolean {
        return if (editText.text.isNullOrBlank()) {
            toast(hint)
            false
        } else {
            true
        }
    }

    private fun initView() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Three characters with maxLength 20 display "3/20"; validation runs only when a field
            // has been set.
            override fun afterTextChanged(s: Editable?) {
                countView.text = "${s.toString().length}/${maxLength}"
                validatorField?.validate()
            }

        })
    }

    override fun editView(): TextView {
        return editText
    }

    override fun errorView(): TextView {
        return errorHint
    }

    override fun hindError() {
        // Visibility is compared first so an already hidden label is left untouched.
        if (errorHint.visibility != GONE) {
            errorHint.visibility = GONE
        }
    }

    override fun showError(error: String) {
        if (errorHint.visibility != VISIBLE) {
            errorHint.visibility = VISIBLE
        }
        errorHint.text = error
    }
}
