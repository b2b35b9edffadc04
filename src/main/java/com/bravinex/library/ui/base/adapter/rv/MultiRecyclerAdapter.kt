/*
 * Supports several row layouts in one list, keyed by view type. Each data item reports its own
 * viewType, and mListItems maps that type to a layout and an optional builder lambda. For every
 * create and bind, the matching RecyclerItem's lambda runs on a new RecyclerItemBuilder, and the
 * builder's onCreateHolder or onBindHolder callback handles the holder.
 */
package com.bravinex.library.ui.base.adapter.rv

import android.content.Context
import androidx.annotation.LayoutRes
import com.bravinex.library.dslBuilder.RecyclerItemBuilder

class MultiRecyclerAdapter<T : ItemRecycler> constructor(
    context: Context,
    private val mListItems: Array<out RecyclerItem<T>>
) : BaseRecyclerAdapter<T>(context) {

    /**
     * Secondary form takes the item descriptors as varargs and loads the initial data straight
     * away through setData.
     */
    constructor(context: Context, mData: List<T>, vararg listItem: RecyclerItem<T>) : this(context, listItem){
        setData(mData)
    }

    /**
     * 返回当前对应的布局
     */
    @LayoutRes
    override fun getLayoutId(viewType: Int): Int {
        // Stays -1 if no descriptor has this type; with duplicate types the last match in the
        // array wins.
        var layoutId = -1
        for (item in mListItems) {
            if (item.viewType == viewType) {
                layoutId = item.layoutId
            }
        }
        return layoutId
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].viewType
    }

    override fun createHolder(holder: RecyclerViewHolder, viewType: Int) {
        for (item in mListItems) {
            if (item.viewType == viewType) {
                if (item.recyclerBuilder != null) {
                    // A new builder is filled on every call, so the DSL lambda runs once per
                    // holder creation and once per bind.
                    val itemBuilder = RecyclerItemBuilder<T>()
                    item.recyclerBuilder.invoke(itemBuilder)
                    itemBuilder.onCreateHolder?.invoke(holder, this)
                }
            }
        }
    }

    override fun bindHolder(holder: RecyclerViewHolder, position: Int) {
        for (item in mListItems) {
            if (item.viewType == getItemViewType(holder.bindingAdapterPosition)) {
                if (item.recyclerBuilder != null) {
                    val itemBuilder = RecyclerItemBuilder<T>()
                    item.recyclerBuilder.invoke(itemBuilder)
                    itemBuilder.onBindHolder?.invoke(holder, this.data[position], position)
                }
            }
        }
    }
}
