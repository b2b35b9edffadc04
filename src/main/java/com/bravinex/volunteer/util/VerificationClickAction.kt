/*
 * Forwards a click on a verification item to the item's optional select listener with the binding
 * and position.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemVerificationBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class VerificationClickAction(
    private val data: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemVerificationBinding,
    private val dataPosition: Int
) : () -> Unit {

    override fun invoke() {
        // No selected object exists for this item type, so null is passed as the third argument.
        data.mSelectListener?.let { it(itemBinding, dataPosition, null) }
    }
}
