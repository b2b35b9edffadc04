/*
 * Shows a bottom-anchored dialog where the user can tick several DictBean entries and then
 * confirm. The comma-separated value string pre-ticks matching entries by setting their select
 * flag, and the list shows and edits that same flag. OK passes every still-selected bean to the
 * listener and closes. Close dismisses without calling it.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import android.widget.CheckBox
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogDictSelectMultipleBinding
import com.bravinex.volunteer.response.db.DictBean

class DictSelectMultipleDialog(
    private val dictList: List<DictBean> = emptyList(),
    private val value: String = "",
    private val mListener: ((List<DictBean>) -> Unit)? = null
) : ChsDialogFragment<DialogDictSelectMultipleBinding>() {

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        // A blank value skips preselection. Tokens must match exactly, so in "a, b" the token " b"
        // would not match "b". This only sets select to true, so beans that were already selected
        // stay ticked.
        if(value.isNotBlank()){
            val array = value.split(",").toList()
            dictList.forEach {
                if(array.contains(it.value)){
                    it.select = true
                }
            }
        }
        val adapter =
            CommonRecyclerAdapter<DictBean>(
                requireContext(),
                R.layout.view_module_recycler_item_dict_multiple,
                dictList
            ) {
                // Registers the checkbox for child clicks; without this, onItemChildClick would
                // never fire for it.
                createHolder { holder, adapter ->
                    adapter.addOnChildClickListener(holder, R.id.check)
                }
                bindHolder { holder, bean, i ->
                    holder.setText(R.id.name, bean.label)
                    val check = holder.getView<CheckBox>(R.id.check)
                    // Resets recycled checkboxes to this bean's state.
                    check.isChecked = bean.select
                }
            }

        mBinding.btnClose.setOnClickListener { dismiss() }

        mBinding.btnOk.setOnClickListener {
            val checkDict = mutableListOf<DictBean>()
            adapter.data.forEach { dict->
                if(dict.select){
                    checkDict.add(dict)
                }
            }
            // The selected beans keep the list's order, and the dialog closes even with no
            // listener.
            mListener?.invoke(checkDict)
            dismiss()
        }

        // 列表点击事件
        adapter.setOnItemListener {
            onItemClick { holder, bean, i ->
                bean.select = !bean.select
                // Redraws the row so its checkbox shows the toggled flag.
                adapter.notifyItemChanged(i)
            }
            onItemChildClick { holder, childView, bean, i ->
                if (childView.id == R.id.check) {
                    val check = holder.getView<CheckBox>(R.id.check)
                    // The checkbox has already toggled itself on click, so its new state is copied
                    // into the bean.
                    bean.select = check.isChecked
                }
            }
        }

        // 操作列表
        mBinding.recyclerView.adapter = adapter
    }

}
