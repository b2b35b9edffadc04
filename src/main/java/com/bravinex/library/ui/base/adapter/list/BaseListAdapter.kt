/*
 * Shows a list of items in a list view, all with one layout. getView gets a ListViewHolder for a
 * new or recycled row and passes it, the item and its position to the bind callback. The adapter
 * keeps its own list and copies any items handed to it. add, addAll and both remove overloads
 * change that list and then call notifyDataSetChanged so the rows redraw.
 */
package com.bravinex.library.ui.base.adapter.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

open class BaseListAdapter<T>(
    private val context: Context,
    private val mLayoutId: Int,
    private val bindCallback: (helper: ListViewHolder, itemBean: T, position: Int) -> Unit
) : BaseAdapter() {

    /**
     * Owned by the adapter; getData returns this same object, so it shows later edits.
     */
    private var mData: MutableList<T> = mutableListOf()

    constructor(
        context: Context,
        layoutId: Int,
        mData: List<T>,
        bindCallback: (helper: ListViewHolder, itemBean: T, position: Int) -> Unit
    ) : this(context, layoutId, bindCallback) {
        setData(mData)
    }

    fun getData(): List<T> {
        return mData
    }

    /**
     * Copies the items in but sends no notify call, unlike add and remove.
     */
    fun setData(data: List<T>) {
        mData.clear()
        mData.addAll(data)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row carries its holder in its tag, so it skips inflation and repeated view
        // lookups.
        val viewHolder = ListViewHolder.getViewHolder(context, convertView, parent, mLayoutId)
        bindCallback(viewHolder, getItem(position), position)
        return viewHolder.convertView
    }


    override fun getCount(): Int = mData.size


    override fun getItem(position: Int): T = mData[position]


    /**
     * Ids are positions, so an item's id changes when items before it are added or removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * 1.在指定位置插入数据
     * 2.index == -1 插入默认末尾
     */
    fun add(bean: T, index: Int = -1) {
        // An index of -1 appends, and an index from 0 to size inserts there; any other index adds
        // nothing.
        if (index == -1) {
            mData.add(bean)
        } else if (index in 0..mData.size) {
            mData.add(index, bean)
        }
        notifyDataSetChanged()
    }

    fun addAll(bean: List<T>) {
        mData.addAll(bean)
        notifyDataSetChanged()
    }


    fun remove(bean: T) {
        mData.remove(bean)
        notifyDataSetChanged()
    }

    fun remove(index: Int) {
        mData.removeAt(index)
        notifyDataSetChanged()
    }


}
