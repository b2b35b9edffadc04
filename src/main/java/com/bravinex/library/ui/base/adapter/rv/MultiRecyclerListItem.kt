/*
 * An ItemRecycler row that carries a whole list of values under one view type.
 */
package com.bravinex.library.ui.base.adapter.rv

class MultiRecyclerListItem<T>(
    var data: List<T>,
    override val viewType: Int
) : ItemRecycler
