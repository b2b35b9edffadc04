/*
 * Invoked with a string, it sets that string as the item editView's text and then as its value.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding

internal class ItemEditTextSetter2(private val itemBinding: ViewModuleRecyclerItemSelectBinding) : (String) -> Unit {
    override fun invoke(it: String) {
        itemBinding.editView.setText(it)
        itemBinding.editView.setValue(it)
    }
}
