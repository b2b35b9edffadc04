/*
 * Recycler adapter callbacks: a layout per view type, holder setup, and binding per position.
 */
package com.bravinex.library.ui.interfaces

import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder

interface ChsRecyclerInterface {

    fun getLayoutId(viewType: Int): Int

    fun createHolder(holder: RecyclerViewHolder, viewType: Int)

    fun bindHolder(holder: RecyclerViewHolder, position: Int)

}
