/*
 * Picker callback for an upload row. The whole selection is kept in the shared Ref, while only the
 * first item's realPath is shown or reported.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class UpImageSelectAction(
    private val selectImageList: Ref.ObjectRef<List<LocalMedia>>,
    private val bean: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemUpImageBinding,
    private val dataPosition: Int
) : Lambda<Unit>(1),
    (ArrayList<LocalMedia>) -> Unit {
    override fun invoke(it: ArrayList<LocalMedia>) {
        // Writes through the Ref, so every holder of this same Ref sees the new selection.
        selectImageList.element = it
        if (bean.imageCallback) {
            // Only the first item's realPath is used, so the list needs at least one item.
            bean.mSelectListener?.invoke(itemBinding, dataPosition, it[0].realPath)
        } else {
            // The row's imageLayout gets the path only without imageCallback. With it, imageLayout
            // is left unchanged.
            itemBinding.imageLayout.setValue(it[0].realPath)
        }
    }
}
