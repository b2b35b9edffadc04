/*
 * Holds the context, bean, binding and position of one upload row, so the picker can be started
 * later. Its results skip the shared selection Ref that UpImageSelectAction updates.
 */
package com.bravinex.volunteer.util

import android.content.Context
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import kotlin.jvm.internal.Lambda

internal class UpImageAfterIdentificationAction(
    private val context: Context,
    private val bean: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemUpImageBinding,
    private val dataPosition: Int
) : Lambda<Unit>(0),
    Function0<Unit> {
    /**
     * Deferred action that starts upLoadImage and hands the picked list to
     * UpImageIdentifiedSelectAction for this item.
     */
    override fun invoke() {
        context.upLoadImage { UpImageIdentifiedSelectAction(bean, itemBinding, dataPosition)(it) }
    }
}
