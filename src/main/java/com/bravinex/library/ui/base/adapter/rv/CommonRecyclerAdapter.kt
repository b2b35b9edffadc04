/*
 * Single-layout adapter whose holder setup and item binding come from an optional
 * RecyclerItemBuilder DSL block; with no block, holders are made but never bound.
 */
package com.bravinex.library.ui.base.adapter.rv

import android.content.Context
import com.bravinex.library.dslBuilder.RecyclerItemBuilder

/**
 * desc: 简单使用
 */
class CommonRecyclerAdapter<T>(
    context: Context,
    private val layoutId: Int,
    private val recyclerBuilder: (RecyclerItemBuilder<T>.() -> Unit)? = null
) : BaseRecyclerAdapter<T>(context) {

    constructor(
        context: Context,
        layoutId: Int,
        mData: List<T>,
        recyclerBuilder: (RecyclerItemBuilder<T>.() -> Unit)? = null
    ) : this(context, layoutId, recyclerBuilder) {
        // Copies the items in and notifies an inserted range rather than a full refresh.
        setData(mData)
    }


    override fun getLayoutId(viewType: Int): Int = layoutId

    override fun createHolder(holder: RecyclerViewHolder, viewType: Int) {
        recyclerBuilder?.let {
            // The block runs again for every created and every bound holder on a fresh builder, so
            // any other work inside it repeats on each call.
            val builder = RecyclerItemBuilder<T>().apply(it)
            builder.onCreateHolder?.invoke(holder, this)
        }
    }

    override fun bindHolder(holder: RecyclerViewHolder, position: Int) {
        recyclerBuilder?.let {
            val builder = RecyclerItemBuilder<T>().apply(it)
            builder.onBindHolder?.invoke(holder, data[position], position)
        }
    }
}
