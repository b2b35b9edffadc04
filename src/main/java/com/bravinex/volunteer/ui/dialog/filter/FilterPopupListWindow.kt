/*
 * Drops down a single-choice list of filter options, aligned to the top of the background, at most
 * half the screen high, sliding in from and out to the top. Unlike the grid window, a tap commits
 * at once: it records the position, refreshes the rows, reports the item to the listener and
 * dismisses. selectPos is read by the bind callback to colour the chosen row and show its select
 * marker.
 */
package com.bravinex.volunteer.ui.dialog.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 列表弹窗
 */
class FilterPopupListWindow(
    context: Context, private val listData: List<FilterSelectBean>,
    private val mListener: ((FilterSelectBean) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Defaults to 0, so the first row shows as chosen when the window opens, and no code here sets
     * it from outside.
     */
    private var selectPos: Int = 0    //选择位置
    private lateinit var adapter: BaseListAdapter<FilterSelectBean>
    private lateinit var listView: ListView

    init {
        setContentView(R.layout.view_filter_popup_list)
        setAlignBackgroundGravity(Gravity.TOP) //与contentView的哪个边对齐
        setPopupGravity(Gravity.BOTTOM) //contentView中的内容靠哪边
        setAlignBackground(true)
        setMaxHeight(getScreenHeight() / 2)
    }


    override fun onViewCreated(contentView: View) {
        adapter = BaseListAdapter(
            context,
            R.layout.view_module_recycler_item_filter_list,
            listData
        ) { holder, bean, position ->
            holder.setText(R.id.title, bean.label)
            // Colour and marker visibility are set for every row, so a row that is no longer
            // selected goes back to the plain style.
            holder.setTextColor(
                R.id.title, ContextCompat.getColor(
                    context,
                    if (selectPos == position) R.color.colorAccent else R.color.item_title
                )
            )
            holder.setVisible(R.id.select, selectPos == position)
        }
        listView = contentView.findViewById<ListView>(R.id.listView)!!
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, pos, _ ->
            selectPos = pos //更改选择的位置
            adapter.notifyDataSetChanged()
            // Passes listData[pos] straight from the tap rather than reading selectPos; tapping
            // the third row reports listData[2].
            mListener?.invoke(listData[pos])
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP)
            .toDismiss()
    }
}
