/*
 * Shows DictBean options as checkboxes and keeps their selected values as one comma-separated
 * string in a text view, which is what validation reads. setData takes the options, whether the
 * boxes can be edited, and an initial string. Each toggle rebuilds the string from the select
 * flags, and each text change re-runs the attached field's validate, which then shows or hides the
 * error hint.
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
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ValidatorDictListLayoutBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.view.validator.field.BaseValidatorField

class ValidatorDictListLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ValidatorInterface {

    private val binding = ValidatorDictListLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var validatorField: BaseValidatorField<TextView>? = null

    private var dictList: List<DictBean>? = null

    init {
        binding.errorHint.visibility = View.GONE
        initView()
    }

    private fun initView() {

        binding.value.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                validatorField?.validate()
            }
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }


    /**
     * Marks as selected every option whose value exactly matches a piece of the comma-split
     * initial string. Example: "a,c" with options a, b, c selects a and c. A blank string leaves
     * all flags as passed in. The flags are written into the caller's beans.
     */
    fun setData(dictList: List<DictBean>, editTag: Boolean, value: String){
        this.dictList = dictList
        if (value.isNotBlank()){
            setValue(value)
            // Pieces are compared whole, so "a, c" yields " c", which matches no value "c".
            val valueList = value.split(",").toList()
            dictList.forEach {
                if (valueList.contains(it.value)) {
                    it.select = true
                }
            }
        }
        val mAdapter = BaseListAdapter<DictBean>(
            context,
            R.layout.view_module_recycler_item_list_check_item,
            dictList
        ){ viewHolder, bean, position ->
            viewHolder.getView<CheckBox>(R.id.checkBox).isEnabled = editTag

            viewHolder.getView<CheckBox>(R.id.checkBox).text = bean.label
            // Clearing the listener before setting isChecked keeps a reused row's previous
            // listener from firing and rewriting the string during binding.
            viewHolder.getView<CheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
            viewHolder.getView<CheckBox>(R.id.checkBox).isChecked  = bean.select
            viewHolder.getView<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
                dictList[position].select = isChecked
                // Rebuild the comma-separated value from all selected items
                binding.value.setText("")
                for(item in dictList){
                    if (item.select){
                        binding.value.setText(if (binding.value.text.isBlank()) item.value else binding.value.text.toString() + "," + item.value)
                    }
                }
            }
        }
        binding.gridView.adapter = mAdapter
    }

    fun setValue(value: String) {
        // Only the text is set; select flags and checkboxes are updated only through setData.
        binding.value.setText(value)
    }

    fun getValue(): String {
        return binding.value.text.toString()
    }

    fun setValidatorField(validatorField: BaseValidatorField<TextView>) {
        this.validatorField = validatorField
    }

    override fun hindError() {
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
     * Validation reads the comma-joined string here, not the individual checkbox states.
     */
    override fun editView(): TextView {
        return binding.value
    }

    override fun errorView(): TextView {
        return binding.errorHint
    }

}
