/*
 * Builds one radio button per dictionary entry and mirrors the value of the checked entry into the
 * value text, whose changes run the attached validator. setData fills the group and uses a
 * two-entry fallback when the list is empty. Each button's id encodes its entry's list position,
 * and the checked-change listener decodes it to pass the chosen DictBean to the callback from
 * setCheckedListener. The other methods check, clear or enable buttons by child position, and
 * showError and hindError toggle the error hint.
 */
package com.bravinex.volunteer.ui.view.validator.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ValidatorRadioLayoutBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorRadioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ValidatorInterface {

    private val binding =
        ValidatorRadioLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Entries behind the buttons, in button order, so a button's id minus 10 is its index here.
     * Assigned by setData.
     */
    private lateinit var dictList: List<DictBean>

    /**
     * Called with each newly checked entry, but not when the group is cleared.
     */
    private var mListener: ((DictBean) -> Unit)? = null

    private var validatorField: BaseValidatorField<TextView>? = null

    init {
        binding.errorHint.visibility = View.GONE

        initView()
    }

    private fun initView() {
        binding.value.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable) {
                validatorField?.validate()
            }
        })
        // checkedRadioButtonId is -1 after clearCheck, so clearing leaves the value text
        // unchanged. Ids are the list index plus 10, so the button with id 12 maps to dictList[2].
        binding.radioGroup.setOnCheckedChangeListener { group, _ ->

            if (group.checkedRadioButtonId != -1) {
                binding.value.text = dictList[group.checkedRadioButtonId - 10].value
                mListener?.invoke(dictList[group.checkedRadioButtonId - 10])
            }

        }
    }

    fun getRadioGroup() = binding.radioGroup


    fun setCheckedListener(mListener: (DictBean) -> Unit) {

        this.mListener = mListener

    }

    /**
     * Sets the value text directly without checking any button, but the watcher still runs
     * validation.
     */
    fun setValue(value:String){
        binding.value.text = value
    }


    /**
     * Unchecks every button. The listener then sees id -1 and changes nothing else.
     */
    fun clear() {
        binding.radioGroup.clearCheck()

    }

    fun getValue(): String {
        return binding.value.text.toString()
    }

    /**
     * 设置默认选中为第几个按钮
     */
    fun setCheckValue(index:Int){
        // index is a child position. Setting isChecked makes the group uncheck the previous button
        // and call its checked-change listener.
        val radioButton = binding.radioGroup.getChildAt(index) as RadioButton
        radioButton.isChecked = true
    }

    /**
     * 设置子view是否可用
     * @param enabled Boolean
     */
    fun setEnabled(index:Int,enabled:Boolean){
        (binding.radioGroup.getChildAt(index) as RadioButton).isEnabled = enabled

        // Greys the label when disabled, using the same colours as setData.
        val radioButton = (binding.radioGroup.getChildAt(index) as RadioButton)
        radioButton.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) R.color.item_title else R.color.item_hint
            )
        )

    }


    /**
     * Stores the list first, because the checked-change listener reads it as soon as a pre-checked
     * button is added. editTag sets both the enabled state and the label colour of every button.
     */
    fun setData(dictList: MutableList<DictBean>, editTag: Boolean, value: String) {

        this.dictList = dictList

        // An empty list is filled in place with two entries valued "0" and "1", so the caller's
        // list changes too.
        if(dictList.isEmpty()){
            dictList.add(DictBean("否", "0"))
            dictList.add(DictBean("是", "1"))
        }

        var checkedValue = value

        // A non-blank value is shown at once and matched against entry values below. A blank one
        // such as "  " becomes "", so no button is pre-checked unless an entry's value is empty.
        if(value.isNotBlank()){
            binding.value.text = value
        }else{
            checkedValue = ""
        }

        dictList.forEachIndexed { index, dictBean ->

            val radio = RadioButton(context)
            // Offset by 10 so the listener can recover the list index by subtracting it.
            radio.id = index + 10

            radio.text = dictBean.label
            radio.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (editTag) R.color.item_title else R.color.item_hint
                )
            )

            // The button is checked before it is added. RadioGroup.addView then records it as the
            // checked button and fires the listener, which writes the entry's value into the value
            // text and calls mListener.
            if (checkedValue == dictBean.value) {
                radio.isChecked = true
            }
            // Every button after the first gets a 24dp left margin, and the first keeps the
            // default params.
            if (index != 0) {
                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(dp2px(24f), 0, 0, 0)
                radio.layoutParams = params
            }

            radio.isEnabled = editTag

            binding.radioGroup.addView(radio)
        }

    }

    /**
     * Applies the enabled state and label colour to every child, and the cast needs every child to
     * be a RadioButton.
     */
    fun setViewEnabled(enabled: Boolean) {
        for (index in 0 until binding.radioGroup.childCount) {
            binding.radioGroup[index].isEnabled = enabled
            (binding.radioGroup[index] as RadioButton).setTextColor(
                ContextCompat.getColor(
                    context,
                    if (enabled) R.color.item_title else R.color.item_hint
                )
            )
        }

    }

    override fun editView(): TextView {
        return binding.value
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    override fun hindError() {
        if(binding.errorHint.visibility != View.GONE){
            binding.errorHint.visibility = View.GONE
        }
    }
    override fun showError(error: String) {
        if (binding.errorHint.visibility != View.VISIBLE) {
            binding.errorHint.visibility = View.VISIBLE
        }
        binding.errorHint.text = error

    }

}
