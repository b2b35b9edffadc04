/*
 * Collects up to four optional handlers for RecyclerView item events: click and long click on the
 * whole item, and click and long click on a child view inside it. Each handler gets the
 * RecyclerViewHolder, the entity of type T and the position. Setters only assign, so the last call
 * wins and handlers left unset stay null.
 */
package com.bravinex.library.dslBuilder

import android.view.View
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder

class RecyclerClickBuilder<T> {
    var onItemClickListener: ((holder: RecyclerViewHolder, entity: T, itemPosition: Int) -> Unit)? =
        null
    var onItemLongClickListener: ((holder: RecyclerViewHolder, entity: T, itemPosition: Int) -> Unit)? =
        null
    /**
     * The child variants put the touched child View second, before the entity and position, unlike
     * the item-level handlers.
     */
    var onItemChildClickListener: ((holder: RecyclerViewHolder, childView: View, entity: T, itemPosition: Int) -> Unit)? =
        null
    var onItemChildLongClickListener: ((holder: RecyclerViewHolder, childView: View, entity: T, itemPosition: Int) -> Unit)? =
        null

    fun onItemClick(action: (holder: RecyclerViewHolder, entity: T, itemPosition: Int) -> Unit) {
        onItemClickListener = action
    }

    fun onItemLongClick(action: (holder: RecyclerViewHolder, entity: T, itemPosition: Int) -> Unit) {
        onItemLongClickListener = action
    }

    fun onItemChildClick(action: (holder: RecyclerViewHolder, childView: View, entity: T, itemPosition: Int) -> Unit) {
        onItemChildClickListener = action
    }

    fun onItemChildLongClick(action: (holder: RecyclerViewHolder, childView: View, entity: T, itemPosition: Int) -> Unit) {
        onItemChildLongClickListener = action
    }


}
