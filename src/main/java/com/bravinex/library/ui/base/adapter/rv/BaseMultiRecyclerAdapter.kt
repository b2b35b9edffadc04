/*
 * Extends BaseRecyclerAdapter for items that choose their own layout. Each item's viewType picks a
 * layout id registered with addItemType. Subclasses get that view type in create, when a holder is
 * made, and in convert, when it is bound.
 */
package com.bravinex.library.ui.base.adapter.rv

import android.content.Context
import android.util.SparseIntArray
import androidx.annotation.LayoutRes

/**
 * desc: 多布局
 *  1.通过子类把数据实例传进来 ; 构造器： BaseMultiRecyclerAdapter<JavaBean2>(context)
 *  2.addItemType(type, layoutId) 设置类型与跟布局
 *  3.getItemViewType(position) 可根据api选择是否重写
 */
abstract class BaseMultiRecyclerAdapter<T : ItemRecycler>(
    context: Context
) : BaseRecyclerAdapter<T>(context) {

    /**
     * Maps view type to layout id and is created on first use without synchronization.
     */
    private val layouts: SparseIntArray by lazy(mode = LazyThreadSafetyMode.NONE) { SparseIntArray() }

    /**
     * add multi itemView with viewType
     */
    protected fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        layouts.put(type, layoutResId)
    }

    /**
     * A type never registered gives 0, the default of SparseIntArray.
     */
    override fun getLayoutId(viewType: Int): Int = layouts[viewType]

    override fun getItemViewType(position: Int): Int = data[position].viewType

    override fun createHolder(holder: RecyclerViewHolder, viewType: Int) {
        create(holder, viewType, this)
    }

    override fun bindHolder(holder: RecyclerViewHolder, position: Int) {
        // The view type is read again from the item at this position, not taken from the holder.
        convert(holder, getItemViewType(position), data[position], position)
    }


    protected abstract fun create(
        holder: RecyclerViewHolder,
        viewType: Int,
        adapter: BaseRecyclerAdapter<T>
    )

    protected abstract fun convert(
        holder: RecyclerViewHolder,
        viewType: Int,
        item: T,
        position: Int
    )
}
