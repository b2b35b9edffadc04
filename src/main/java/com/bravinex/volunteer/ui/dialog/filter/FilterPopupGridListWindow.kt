/*
 * Drops down a grid of filter options aligned to the top of the background, capped at half the
 * screen height, sliding in from and out to the top. Tapping a cell only moves the highlight. The
 * choice reaches the listener only when submit is tapped, and the window then dismisses. The close
 * button does not dismiss; it resets the highlight to the first cell. selectPos is the shared
 * state: the click handlers change it, and the adapter's bind callback reads it on each redraw
 * after notifyDataSetChanged.
 */
package com.bravinex.volunteer.ui.dialog.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.GridView
import android.widget.TextView
import com.bravinex.library.ui.base.adapter.list.BaseListAdapter
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 列表弹窗
 */
class FilterPopupGridListWindow(
    context: Context, private val listData: List<FilterSelectBean>,
    private val mListener: ((FilterSelectBean) -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Starts at 0, so the first cell is highlighted on opening and is what submit delivers if no
     * other cell is tapped.
     */
    private var selectPos: Int = 0    //选择位置
    private lateinit var adapter: BaseListAdapter<FilterSelectBean>
    private lateinit var listView: GridView
    private lateinit var close: TextView
    private lateinit var submit: TextView

    init {
        setContentView(R.layout.view_filter_popup_grid_list)
        setAlignBackgroundGravity(Gravity.TOP) //与contentView的哪个边对齐
        setPopupGravity(Gravity.BOTTOM) //contentView中的内容靠哪边
        setAlignBackground(true)
        setMaxHeight(getScreenHeight() / 2)
    }


    override fun onViewCreated(contentView: View) {
        adapter = BaseListAdapter(
            context,
            R.layout.view_module_recycler_item_filter_grid,
            listData
        ) { holder, bean, position ->
            holder.setText(R.id.title, bean.label)
            // Each branch sets both the background and the text colour, so a cell that is redrawn
            // after the selection moves always matches its current state instead of keeping an old
            // highlight.
            if (selectPos == position) {
                holder.getView<TextView>(R.id.title).setBackgroundResource(R.drawable.filter_grid_title_s)
                holder.setTextColorRes(R.id.title, R.color.colorAccent)
            } else {
                holder.getView<TextView>(R.id.title).setBackgroundResource(R.drawable.filter_grid_title_d)
                holder.setTextColorRes(R.id.title, R.color.item_title)
            }
        }
        listView = contentView.findViewById<GridView>(R.id.listView)!!
        listView.adapter = adapter
        // A tap changes nothing but the highlight, and the listener is not called here.
        listView.setOnItemClickListener { _, _, pos, _ ->
            selectPos = pos //更改选择的位置
            adapter.notifyDataSetChanged()
        }

        close = contentView.findViewById<TextView>(R.id.close)!!
        submit = contentView.findViewById<TextView>(R.id.submit)!!

        close.setOnClickListener {
            selectPos = 0 //更改选择的位置
            adapter.notifyDataSetChanged()
        }

        submit.setOnClickListener {
            // Reads the item at the highlighted position when submit is tapped; for example, after
            // tapping the third cell it passes listData[2].
            mListener?.invoke(listData[selectPos])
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
