/*
 * Shows a drop-down panel with one titled grid per entry of listData, each grid offering
 * single-choice FilterSelectBean options. selectMap records the chosen position for each section
 * title. selectBeanMap holds the chosen bean itself, keyed by the bean's own key. The item click
 * handler and the reset button keep both maps in step and redraw the affected grid through its
 * adapter. Every section starts with its first option chosen, and submit hands selectBeanMap to
 * the listener before closing the panel.
 */
package com.bravinex.volunteer.ui.dialog.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.ui.base.adapter.list.ListViewHolder
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class FilterPopupMultipleGridListWindow(
    context: Context,
    private val listData: Map<String, List<FilterSelectBean>>,
    private val mListener: ((Map<String, FilterSelectBean>) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Maps each section title to its selected position; the grid binder reads it to pick the
     * highlighted or default style.
     */
    private val selectMap = mutableMapOf<String, Int>()
    /**
     * Maps each section title to its grid adapter, so reset can redraw every grid.
     */
    private val adapterMap = mutableMapOf<String, BaseListAdapter<FilterSelectBean>>()
    /**
     * Keyed by FilterSelectBean.key rather than by section title, so a new choice replaces an
     * earlier one only when both beans share that key.
     */
    private val selectBeanMap = mutableMapOf<String, FilterSelectBean>()

    private lateinit var layout: LinearLayout
    private lateinit var close: TextView
    private lateinit var submit: TextView

    init {
        setContentView(R.layout.view_filter_popup_multiple_grid_list)
        setAlignBackgroundGravity(Gravity.TOP)
        setPopupGravity(Gravity.BOTTOM)
        setAlignBackground(true)
        // Caps the popup at half the screen height.
        setMaxHeight(getScreenHeight() / 2)
    }

    override fun onViewCreated(contentView: View) {
        layout = contentView.findViewById<LinearLayout>(R.id.layout)!!
        close = contentView.findViewById<TextView>(R.id.close)!!
        submit = contentView.findViewById<TextView>(R.id.submit)!!
        listData.entries.forEach { any ->
            val key = any.key
            val list = any.value
            // Preselects the first option, so each list needs at least one item or list[0] throws.
            selectBeanMap[list[0].key] = list[0]
            selectMap[key] = 0

            val itemView = View.inflate(
                context,
                R.layout.view_module_recycler_item_filter_multiple_view,
                null
            )
            itemView.findViewById<TextView>(R.id.title)!!.text = key
            val gridView = itemView.findViewById<GridView>(R.id.gridView)!!
            val adapter = BaseListAdapter<FilterSelectBean>(
                context,
                R.layout.view_module_recycler_item_filter_grid,
                list
            ) { holder: ListViewHolder, item: FilterSelectBean, position: Int ->
                holder.setText(R.id.title, item.label)
                // A cell is highlighted only when its position equals the stored index; with
                // selectMap["Area"] = 2, only the third cell gets the _s drawable and the accent
                // colour.
                val select = selectMap[key]
                if (select == null || select != position) {
                    holder.getView<TextView>(R.id.title)
                        .setBackgroundResource(R.drawable.filter_grid_title_d)
                    holder.setTextColorRes(R.id.title, R.color.dialog_select)
                } else {
                    holder.getView<TextView>(R.id.title)
                        .setBackgroundResource(R.drawable.filter_grid_title_s)
                    holder.setTextColorRes(R.id.title, R.color.colorAccent)
                }
            }
            adapterMap[key] = adapter
            gridView.setOnItemClickListener { _, _, position, _ ->
                selectMap[key] = position
                // Stores the clicked bean before notifying the adapter, so the map and the
                // highlight agree after the redraw.
                selectBeanMap[adapter.getData()[position].key] = adapter.getData()[position]
                adapter.notifyDataSetChanged()
            }
            gridView.adapter = adapter
            layout.addView(itemView)
        }

        // 重置
        close.setOnClickListener {
            // Returns each section to position 0 and its first bean, then redraws that section's
            // grid.
            selectMap.entries.forEach { any ->
                val key = any.key
                selectMap[key] = 0
                listData[key]?.firstOrNull()?.let { selectBeanMap[it.key] = it }
                adapterMap[key]?.notifyDataSetChanged()
            }
        }

        // 提交
        submit.setOnClickListener {
            // Passes selectBeanMap itself, which holds one bean per distinct bean key, and then
            // closes the popup.
            mListener?.invoke(selectBeanMap)
            dismiss()
        }
    }

    /**
     * Slides the panel in from the top; the dismiss animation below slides it back up.
     */
    override fun onCreateShowAnimation(): Animation = AnimationHelper.asAnimation()
        .withTranslation(TranslationConfig.FROM_TOP)
        .toShow()

    override fun onCreateDismissAnimation(): Animation = AnimationHelper.asAnimation()
        .withTranslation(TranslationConfig.TO_TOP)
        .toDismiss()
}
