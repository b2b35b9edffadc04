/*
 * Fills a select item's field from a chosen dictionary entry, showing name as text and storing
 * value, without calling any listener.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.DictBean

internal class DictPlainSelectAction(private val itemBinding: ViewModuleRecyclerItemSelectBinding) :
    (DictBean) -> Unit {

    override fun invoke(item: DictBean) {
        itemBinding.editView.setText(item.name)
        itemBinding.editView.setValue(item.value)
    }
}
