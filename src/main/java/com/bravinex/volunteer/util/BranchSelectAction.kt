/*
 * Handles a branch chosen in a select item: it writes the branch name as the field text and the
 * branch code as its value, then forwards the choice.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class BranchSelectAction(
    private val itemBinding: ViewModuleRecyclerItemSelectBinding,
    private val data: ViewModuleItemBean,
    private val dataPosition: Int
) : (BranchBean, Int) -> Unit {

    override fun invoke(item: BranchBean, index: Int) {
        itemBinding.editView.setText(item.name)
        itemBinding.editView.setValue(item.code)
        // The listener runs after the field is updated, so it sees the new text and value through
        // itemBinding; if no listener is set, nothing is forwarded.
        data.mSelectListener?.let { it(itemBinding, dataPosition, item) }
    }
}
