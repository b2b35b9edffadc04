/*
 * Receives images picked for an upload row and uses only the first one's realPath. Any further
 * picked items are dropped.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Lambda

internal class UpImageIdentifiedSelectAction(
    private val bean: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemUpImageBinding,
    private val dataPosition: Int
) : Lambda<Unit>(1), (ArrayList<LocalMedia>) -> Unit {
    override fun invoke(it: ArrayList<LocalMedia>) {
        // The selection Ref is not updated here. imageCallback sends the first realPath to
        // mSelectListener instead of imageLayout.
        if (bean.imageCallback) {
            // With a null mSelectListener the path is dropped, and imageLayout is not set either.
            bean.mSelectListener?.invoke(itemBinding, dataPosition, it[0].realPath)
        } else {
            itemBinding.imageLayout.setValue(it[0].realPath)
        }
    }
}
