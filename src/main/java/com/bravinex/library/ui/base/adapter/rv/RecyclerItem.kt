/*
 * Describes one view type: its layout resource plus an optional lambda configuring create and bind
 * callbacks.
 */
package com.bravinex.library.ui.base.adapter.rv

import androidx.annotation.LayoutRes
import com.bravinex.library.dslBuilder.RecyclerItemBuilder

class RecyclerItem<T>(
    @LayoutRes val layoutId: Int,
    val viewType: Int,
    val recyclerBuilder: (RecyclerItemBuilder<T>.() -> Unit)? = null
)
