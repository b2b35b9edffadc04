/*
 * Handles a dictionary entry chosen in a select item by updating the field and then notifying the
 * item's optional listener with the entry.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class DictSelectAction(
    private val itemBinding: ViewModuleRecyclerItemSelectBinding,
    private val data: ViewModuleItemBean,
    private val dataPosition: Int
) : (DictBean, Int) -> Unit {

    override fun invoke(item: DictBean, index: Int) {
        // Shows the label, falling back to name when the label is blank; for example, label "" and
        // name "A" displays "A".
        itemBinding.editView.setText(item.label.ifBlank { item.name })
        itemBinding.editView.setValue(item.value)
        // Runs after the field update, so the listener reads the new value.
        data.mSelectListener?.let { it(itemBinding, dataPosition, item) }
    }
}
