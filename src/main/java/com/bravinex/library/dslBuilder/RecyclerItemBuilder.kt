/*
 * Holds two optional lambdas: one takes a RecyclerViewHolder together with a BaseRecyclerAdapter
 * of the same T, and the other takes a holder, an entity T and a position.
 */
package com.bravinex.library.dslBuilder

import com.bravinex.library.ui.base.adapter.rv.BaseRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder

class RecyclerItemBuilder<T> {
    var onCreateHolder: ((RecyclerViewHolder, BaseRecyclerAdapter<T>) -> Unit)? = null
    var onBindHolder: ((holder:RecyclerViewHolder, entity: T, position: Int) -> Unit)? = null

    fun createHolder(action: (RecyclerViewHolder, BaseRecyclerAdapter<T>) -> Unit) {
        onCreateHolder = action
    }

    fun bindHolder(action: (holder:RecyclerViewHolder, entity: T, position: Int) -> Unit) {
        onBindHolder = action
    }

}
