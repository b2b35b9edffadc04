/*
 * Forwards a switch toggle to the item's optional select listener with the item binding and
 * position.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSwitchBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class SwitchChangeAction(
    private val data: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemSwitchBinding,
    private val dataPosition: Int
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // The checked flag is not passed on, so a listener that needs it has to read the switch
        // state from itemBinding.
        data.mSelectListener?.let { it(itemBinding, dataPosition, null) }
    }
}
