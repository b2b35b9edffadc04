/*
 * Handles a dictionary entry chosen in a select item: the field shows label or name and stores
 * value, then the optional listener gets the entry.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class DictSelectCopyAction(
    private val itemBinding: ViewModuleRecyclerItemSelectBinding,
    private val data: ViewModuleItemBean,
    private val dataPosition: Int
) : (DictBean, Int) -> Unit {

    override fun invoke(item: DictBean, index: Int) {
        // A blank label falls back to name, so label " " with name "B" shows "B".
        itemBinding.editView.setText(item.label.ifBlank { item.name })
        itemBinding.editView.setValue(item.value)
        data.mSelectListener?.let { it(itemBinding, dataPosition, item) }
    }
}
