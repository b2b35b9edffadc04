/*
 * Base RecyclerView adapter that owns a mutable item list and sends a specific notify call for
 * each change. onCreateViewHolder builds a RecyclerViewHolder from the subclass's getLayoutId and
 * attaches item click and long-click listeners from the RecyclerClickBuilder. It then lets the
 * subclass finish setup in createHolder, and onBindViewHolder passes straight to bindHolder.
 * setOnItemListener must be called before holders are created, because holders made earlier get no
 * item listeners. Child-view listeners are added per holder by subclasses calling
 * addOnChildClickListener or addOnChildLongClickListener.
 */
package com.bravinex.library.ui.base.adapter.rv

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bravinex.library.dslBuilder.RecyclerClickBuilder
import com.bravinex.library.ui.interfaces.ChsRecyclerInterface

/**
 *  description : 采用简洁的构造模式设置回调
 */

abstract class BaseRecyclerAdapter<T>(
    private val context: Context
) : RecyclerView.Adapter<RecyclerViewHolder>(),ChsRecyclerInterface {

    /**
     * Left uninitialized until setOnItemListener runs, so every use checks isInitialized first.
     */
    private lateinit var mListener: RecyclerClickBuilder<T>

    private var mData: MutableList<T> = mutableListOf()

    /**
     * 多记得重写这两个方法： getLayoutId(viewType)  createHolder(holder, viewType)
     */
    fun setOnItemListener(listener: RecyclerClickBuilder<T>.() -> Unit): BaseRecyclerAdapter<T> {
        // Runs the DSL block once on a fresh builder; a later call replaces the whole set of
        // listeners.
        mListener = RecyclerClickBuilder<T>().apply(listener)
        return this
    }

    /**
     * Does nothing unless setOnItemListener ran first and set onItemChildClickListener. It returns
     * the adapter so several child ids can be chained.
     */
    fun addOnChildClickListener(holder: RecyclerViewHolder, viewId: Int): BaseRecyclerAdapter<T> {
        if (::mListener.isInitialized) {
            mListener.onItemChildClickListener?.let { childClickListener ->
                holder.getView<View>(viewId).setOnClickListener {
                    // The position is read at click time, so the item passed matches the row's
                    // current place after inserts or removals. NO_POSITION means the row has no
                    // current item, and the click is dropped.
                    if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    childClickListener.invoke(
                        holder,
                        holder.getView<View>(viewId),
                        mData[holder.bindingAdapterPosition],
                        holder.bindingAdapterPosition
                    )
                }
            }
        }
        return this
    }

    fun addOnChildLongClickListener(holder: RecyclerViewHolder, viewId: Int): BaseRecyclerAdapter<T> {
        if (::mListener.isInitialized) {
            mListener.onItemChildLongClickListener?.let { childClickListener ->
                holder.getView<View>(viewId).setOnLongClickListener {
                    // Returns true, so the long press counts as handled even when it is ignored.
                    if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                    childClickListener.invoke(
                        holder,
                        holder.getView<View>(viewId),
                        mData[holder.bindingAdapterPosition],
                        holder.bindingAdapterPosition
                    )
                    // Marks the long press as handled, so no click follows it.
                    true
                }
            }
        }
        return this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = RecyclerViewHolder.getViewHolder(context, parent, getLayoutId(viewType))

        if (::mListener.isInitialized) {
            mListener.onItemClickListener?.let { clickListener ->
                viewHolder.itemView.setOnClickListener {
                    if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    clickListener.invoke(
                        viewHolder,
                        mData[viewHolder.bindingAdapterPosition],
                        viewHolder.bindingAdapterPosition
                    )
                }
            }
            mListener.onItemLongClickListener?.let { longClickListener ->
                viewHolder.itemView.setOnLongClickListener {
                    if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnLongClickListener true
                    longClickListener.invoke(
                        viewHolder,
                        mData[viewHolder.bindingAdapterPosition],
                        viewHolder.bindingAdapterPosition
                    )
                    true
                }
            }
        }
        // Runs after the item listeners are set, so a subclass that sets listeners on itemView
        // here replaces them.
        createHolder(viewHolder, viewType)
        return viewHolder
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    /**
     * Returns the live list, not a copy, so editing it directly sends no notify call.
     */
    val data: MutableList<T> get() = mData

    fun setData(data: List<T>) {
        // Sends a range-removed notice and then a range-inserted one, not a full refresh.
        clear()
        addAll(data)
    }

    fun clear() {
        // itemCount is read before the list is cleared, so the removed range covers every old
        // item.
        notifyItemRangeRemoved(0, itemCount)
        mData.clear()
    }

    /**
     * 1.在指定位置插入数据
     * 2.index == -1 插入默认末尾
     */
    fun add(bean: T, index: Int = -1) {
        if (index == -1) {
            mData.add(bean)
        } else if (index in 0..mData.size) {
            mData.add(index, bean)
        }
        // Example: with 3 items, add(x) appends and notifies position 3, while add(x, 1) notifies
        // position 1.
        notifyItemInserted(if (index == -1) mData.size - 1 else index)
    }

    fun addAll(listData: List<T>) {
        // The old size is the first new position: adding 2 items to 5 notifies the range starting
        // at 5, count 2.
        val i = itemCount
        mData.addAll(listData)
        notifyItemRangeInserted(i, listData.size)

    }


    fun remove(bean: T){
        remove(mData.indexOf(bean))
    }
    fun remove(index: Int) {
        mData.removeAt(index)
        notifyItemRemoved(index)
        // The rows next to the gap are also re-bound so they redraw for their new positions.
        // Example: removing index 3 from 10 items leaves 9 and refreshes 5 rows starting at index
        // 2.
        if (index == 0) {
            notifyItemRangeChanged(0, if (index + 2 > mData.size) mData.size else index + 2)
        } else {
            notifyItemRangeChanged(index - 1, if (index + 2 > mData.size) mData.size else index + 2)
        }
    }


    //startIndex为起始位置，listData为要移除的数据
    fun remove(startIndex: Int, listData: List<T>) {
        // removeAll matches by equality anywhere in the list; startIndex only sets the position
        // given in the notifications and is not used to find items.
        mData.removeAll(listData)
        notifyItemRangeRemoved(startIndex, listData.size)
        if (startIndex == 0) {
            notifyItemRangeChanged(0, listData.size)
        } else {
            notifyItemRangeChanged(startIndex - 1, listData.size)
        }
    }

}
