/*
 * Text listener for one edit item that keeps that item's binding. This lets one two-argument
 * callback serve many items and still learn which binding each text belongs to.
 */
package com.bravinex.volunteer.util

import androidx.viewbinding.ViewBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import kotlin.jvm.internal.Lambda

internal class EditTextForwardAction(
    private val callback: Function2<ViewBinding, String, Unit>,
    private val itemBinding: ViewModuleRecyclerItemEditBinding
) : Lambda<Unit>(1), (String) -> Unit {
    /**
     * Prepends this item's binding, so the callback receives the binding together with each text.
     */
    override fun invoke(text: String) {
        callback.invoke(itemBinding, text)
    }
}
