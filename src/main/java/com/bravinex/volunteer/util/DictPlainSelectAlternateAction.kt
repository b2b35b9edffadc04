/*
 * Fills a select item's field from a chosen dictionary entry: name becomes the text and value the
 * stored value, with no label fallback and no listener.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.DictBean

internal class DictPlainSelectAlternateAction(
    private val itemBinding: ViewModuleRecyclerItemSelectBinding
) : (DictBean) -> Unit {

    override fun invoke(item: DictBean) {
        itemBinding.editView.setText(item.name)
        itemBinding.editView.setValue(item.value)
    }
}
