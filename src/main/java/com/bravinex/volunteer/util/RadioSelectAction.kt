/*
 * Selection callback bound to one radio item. Binding and dataPosition are fixed at construction,
 * so a reused row needs a new callback to report the right position.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import kotlin.jvm.internal.Lambda

internal class RadioSelectAction(
    private val bean: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemRadioBinding,
    private val dataPosition: Int
) : Lambda<Unit>(1),
    (DictBean) -> Unit {
    /**
     * Reports the picked entry along with the binding and data position. Nothing happens when
     * mSelectListener is null.
     */
    override fun invoke(it: DictBean) {
        bean.mSelectListener?.invoke(itemBinding, dataPosition, it)
    }
}
