/*
 * Shows a titled, dimmed dialog over a list the caller passes in, holding either DictBean or
 * BranchBean entries, and hands the tapped item and its position to the matching listener before
 * closing. The same order picks the list in initCreate and in setWindow. When both lists are
 * given, list wins, and list2 is used only when list is null. With neither, the view gets no
 * adapter and no click handler.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Window
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.screenHeight
import com.bravinex.volunteer.databinding.ViewModuleListDictBinding
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.db.DictBean

class SelectDictDialog(
    private val title: String = "",
    private val list: List<DictBean>? = null,
    private val list2: List<BranchBean>? = null,
    private val mListener: ((DictBean, Int) -> Unit)? = null,
    private val mListener2: ((BranchBean, Int) -> Unit)? = null,
) : ChsDialogFragment<ViewModuleListDictBinding>() {


    override fun getDialogConfig() = ChsDialogFragment.DialogConfig().setDimAmount(0.7f)


    override fun initCreate() {
        mBinding.title.text = title.ifBlank { "请选择" }
        when {
            // Dictionary rows show the label, or the name when the label is blank.
            list != null -> {
                mBinding.listView.adapter =
                    BaseListAdapter(requireContext(), android.R.layout.simple_list_item_1, list) { holder, bean, position ->
                        holder.setText(android.R.id.text1, bean.label.ifBlank { bean.name })
                    }
                mBinding.listView.setOnItemClickListener { parent, view, position, id ->
                    mListener?.invoke(parent.adapter.getItem(position) as DictBean, position)
                    dismiss()
                }
            }
            list2 != null -> {
                // Branch rows show only the name.
                mBinding.listView.adapter = BaseListAdapter(requireContext(), android.R.layout.simple_list_item_1, list2) { holder, bean, position ->
                    holder.setText(android.R.id.text1, bean.name)
                }
                // Each listener fires only for its own list type, so a dialog given list2 but only
                // mListener closes on a tap without reporting anything.
                mBinding.listView.setOnItemClickListener { parent, view, position, id ->
                    mListener2?.invoke(parent.adapter.getItem(position) as BranchBean, position)
                    dismiss()
                }
            }
        }
    }


    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.decorView.setPadding(dp2px(16f), 0, dp2px(16f), 0)
        // The height is capped at two thirds of the screen only when the chosen list has more than
        // 8 entries: 9 entries on a 2400 px screen give 1600 px, while 8 keep the default height.
        // run returns Unit rather than null here, so list2 is never checked when list is non-null.
        list?.run {
            if (size > 8) {
                window.setLayout(-1, screenHeight * 2 / 3)
            }
        } ?: list2?.run {
            if (size > 8) {
                window.setLayout(-1, screenHeight * 2 / 3)
            }
        }
    }
}
