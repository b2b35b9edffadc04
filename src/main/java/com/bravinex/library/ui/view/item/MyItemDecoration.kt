/*
 * Computes each item's offsets from its column, span and row as reported by a GridLayoutManager's
 * span lookup. Any other layout manager is treated as one column with one row per item.
 */
package com.bravinex.library.ui.view.item

import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between grid (or list) items, per view type: [props] maps a view type to its spacing;
 * items of other types get none.
 */
class MyItemDecoration(private val props: SparseArray<ItemDecorationProps>) : RecyclerView.ItemDecoration() {

    /**
     * [horizontalSpace]/[verticalSpace] in px between columns/rows; [hasHorizontalEdge] also puts
     * the space at the left and right edges, [hasVerticalEdge] above the first and below the last row.
     */
    class ItemDecorationProps(
        val horizontalSpace: Int,
        val verticalSpace: Int,
        val hasHorizontalEdge: Boolean,
        val hasVerticalEdge: Boolean
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return
        /**
         * An item without an adapter position gets no offsets.
         */
        if (position == RecyclerView.NO_POSITION) return
        val p = props.get(adapter.getItemViewType(position)) ?: return
        val manager = parent.layoutManager
        val spanCount = (manager as? GridLayoutManager)?.spanCount ?: 1
        val lookup = (manager as? GridLayoutManager)?.spanSizeLookup
        val spanSize = lookup?.getSpanSize(position) ?: 1
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val row = lookup?.getSpanGroupIndex(position, spanCount) ?: position
        val lastRow = lookup?.getSpanGroupIndex(adapter.itemCount - 1, spanCount) ?: (adapter.itemCount - 1)
        val space = p.horizontalSpace
        if (p.hasHorizontalEdge) {
            // Splits the space so every column gets the same total inset. With 3 columns and 30
            // px, columns 0, 1 and 2 get left/right of 30/10, 20/20 and 10/30, and every gap adds
            // up to 30.
            outRect.left = space - column * space / spanCount
            outRect.right = (column + spanSize) * space / spanCount
        } else {
            // Without edges the outer sides get 0: left/right of 0/20, 10/10 and 20/0, still 30
            // per gap.
            outRect.left = column * space / spanCount
            outRect.right = space - (column + spanSize) * space / spanCount
        }
        /**
         * The first row gets top space only with vertical edges; every other row gets it as the
         * gap above it.
         */
        outRect.top = if (row == 0) (if (p.hasVerticalEdge) p.verticalSpace else 0) else p.verticalSpace
        outRect.bottom = if (row == lastRow && p.hasVerticalEdge) p.verticalSpace else 0
    }
}
