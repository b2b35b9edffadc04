/*
 * Pairs two text fields into one range value joined by "~", with an error hint that showError and
 * hindError toggle. getValue and setText convert between the two fields and that string.
 * setInputType, setHint and setMaxLength apply the same setting to both fields, while validation
 * sees only the first field through editView.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.volunteer.databinding.ValidatorRangeEditLayoutBinding
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorRangeEditLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ValidatorInterface {

    private val binding =
        ValidatorRangeEditLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var validatorField: BaseValidatorField<TextView>? = null

    init {

        binding.errorHint.visibility = View.GONE

        initView()
    }

    private fun initView() {

    }

    fun setValue(value: String) {

    }

    /**
     * 2 selects phone-style input for both fields, and any other value selects plain text.
     */
    fun setInputType(myInputType: Int) {
        if (myInputType == 2) {
            binding.editText1.inputType = InputType.TYPE_CLASS_PHONE

            binding.editText2.inputType = InputType.TYPE_CLASS_PHONE

        } else {
            binding.editText1.inputType = InputType.TYPE_CLASS_TEXT
            binding.editText2.inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    fun getValue(): String {
        // With "3" and "5" this gives "3~5", and two empty fields give "~".
        return binding.editText1.text.toString() + "~" + binding.editText2.text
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

    fun setHint(hint: String) {
        binding.editText1.hint = hint
        binding.editText2.hint = hint
    }

     fun setText(text:String){
        // Splits on "~". "3~5" fills both fields, "3" fills only the first and leaves the second
        // as it was, and any text after a second "~" is ignored.
        val split = text.split("~")

         binding.editText1.setText(split[0])

         if(split.size>1){
             binding.editText2.setText(split[1])
         }
     }

    override fun editView(): TextView {
        // Only the first field is exposed to the validator.
        return binding.editText1
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }

    fun setMaxLength(maxLength:Int){
        // Replaces any filters the fields had with a single length limit.
        binding.editText1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength));

        binding.editText2.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength));

    }

}
