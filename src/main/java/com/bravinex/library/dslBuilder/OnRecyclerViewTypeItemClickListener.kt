/*
 * Holds one optional item-click lambda that receives the clicked View, its position, an Int data
 * value and the item view type.
 */
package com.bravinex.library.dslBuilder

import android.view.View

class OnRecyclerViewTypeItemClickListener  {

    var mItemClick: ((itemView: View, itemPosition: Int, data: Int, itemViewType: Int) -> Unit)? =
        null

    fun onItemClick(listener: (itemView: View, itemPosition: Int, data: Int, itemViewType: Int) -> Unit) {
        mItemClick = listener
    }
}
