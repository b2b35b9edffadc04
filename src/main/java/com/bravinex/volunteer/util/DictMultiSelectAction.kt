/*
 * Writes a multi-select result into one item's edit view. Labels become the shown text and values
 * become the stored value, each comma-joined in list order. An empty list sets both to empty
 * strings.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.db.DictBean
import kotlin.jvm.internal.Lambda

internal class DictMultiSelectAction(private val itemBinding: ViewModuleRecyclerItemSelectBinding) : Lambda<Unit>(
    1
), (List<DictBean>) -> Unit {
    override fun invoke(selectList: List<DictBean>) {
        var label = ""
        var value = ""
        // Joins labels and values with commas, so A, B and C give "A,B,C". A blank running text is
        // replaced rather than appended to.
        selectList.forEach {
            // A blank first label is replaced by the next one rather than followed by it, so no
            // leading comma appears.
            if (label.isBlank()) {
                label = it.label
            } else {
                label += (",${it.label}")
            }
            if (value.isBlank()) {
                value = it.value
            } else {
                value += (",${it.value}")
            }
        }
        itemBinding.editView.setText(label)
        itemBinding.editView.setValue(value)
    }
}
