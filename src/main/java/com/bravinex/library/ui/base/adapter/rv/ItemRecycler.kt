/*
 * Items carry their own view type, which BaseMultiRecyclerAdapter uses to choose layouts.
 */
package com.bravinex.library.ui.base.adapter.rv

/**
 * desc: viewType
 */
interface ItemRecycler {
    val viewType: Int
}
