/*
 * Renders and handles taps on team rows in a node tree, indenting each row by its status and
 * showing an arrow on rows with children and a check mark on leaf rows. With a blank teamId,
 * leaves are single-select: selectId tracks the chosen leaf, and the old choice is cleared in the
 * visible list and in collapsed subtrees before the new one is marked. With a numeric teamId, the
 * matching leaf is shown disabled and checked, and taps on other leaves only post a
 * refreshSelectCount event.
 */
package com.bravinex.volunteer.ui.adapter.teamTree

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.bus.TeamSelectBus
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean

/**
 * 层级数据的队伍层
 */
class TeamAdapter(private val teamId: String) : BaseNodeProvider() {

    /**
     * Must equal what TeamTreeAdapter.getItemType returns for TeamTreeBean nodes, so those rows
     * are routed to this provider.
     */
    override val itemViewType = 2

    override val layoutId = R.layout.team_tree_item_team

    /**
     * Only changed when teamId is blank; holds the teamId of the one selected leaf.
     */
    private var selectId: Int = -1 // 记录已选中的队伍id 队伍需要单选 -1 表示未选

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as TeamTreeBean
        helper.setText(R.id.name, data.name)
        helper.getView<LinearLayout>(R.id.layout)
            .setPadding((data.status * 16f).dp2px(), 0, 0, 0)
        // Leaves hide the arrow; branch rows show the arrow and never show the check mark.
        if (data.childNode.isNullOrEmpty()) {
            helper.setVisible(R.id.image, false)
            // 是否需要传队伍id 而且是单选
            if (teamId.isNotBlank() && teamId.toInt() == data.teamId) {
                // 不可点击
                helper.getView<TextView>(R.id.name).isEnabled = false
                // teamId must be blank or numeric, since toInt throws on any other text.
                helper.setTextColorRes(R.id.name, R.color.colors_999999)
                helper.setVisible(R.id.select, true)
            } else {
                helper.getView<TextView>(R.id.name).isEnabled = true
                val color = if (data.select) R.color.colorAccent else R.color.colors_1C34E5
                helper.setTextColorRes(R.id.name, color)
                helper.setVisible(R.id.select, data.select)
            }
        } else {
            helper.setTextColorRes(R.id.name, R.color.item_title)
            helper.setVisible(R.id.select, false)
            helper.setVisible(R.id.image, true)
            // convert runs again when expandOrCollapse rebinds the row, so the arrow follows the
            // new expanded state.
            setArrowSpin(helper, data)
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val bean = data as TeamTreeBean
        // Taps on branch rows toggle expansion; taps on leaves go through selection.
        if (bean.childNode.isNullOrEmpty()) {
            if (teamId.isBlank()) {
                if (bean.select) {
                    bean.select = false
                    selectId = -1
                    getAdapter()?.notifyItemChanged(position)
                } else {
                    // Clears the previous leaf first so that only one leaf stays selected.
                    if (selectId != -1) {
                        notifyPosition(getAdapter()!!.data)
                    }
                    bean.select = true
                    selectId = bean.teamId
                    getAdapter()?.notifyItemChanged(position)
                }
                // Posted on both select and deselect, carrying this provider, the bean and its
                // position.
                LiveDataBus.instance
                    .post("refreshSelectCount", TeamSelectBus(this, bean, position))
            } else {
                // The fixed team is never reported; other leaves are posted without changing their
                // select flag.
                if (teamId.toInt() != bean.teamId) {
                    // 需要单选队伍的情况
                    LiveDataBus.instance
                        .post("refreshSelectCount", TeamSelectBus(this, bean, position))
                }
            }
        } else {
            getAdapter()?.expandOrCollapse(position)
        }
    }

    /**
     * Walks the flattened adapter data, where index equals the adapter position. Collapsed nodes
     * have their hidden leaves cleared through cyclic with no notify, since no row shows them. The
     * first visible leaf matching selectId is cleared, its row is refreshed and the walk stops.
     */
    private fun notifyPosition(list: List<BaseNode>) {
        var index = 0
        for (i in list) {
            if (i is TeamTreeBean) {
                if (!i.isExpanded) {
                    cyclic(i.childNode)
                }
                if (i.childNode.isNullOrEmpty() && i.teamId == selectId) {
                    i.select = false
                    getAdapter()?.notifyItemChanged(index)
                    return
                }
            }
            index++
        }
    }

    /**
     * Recursively clears select on each leaf under list whose teamId equals selectId; a null or
     * empty list ends the recursion.
     */
    private fun cyclic(list: List<BaseNode>?) {
        if (!list.isNullOrEmpty()) {
            for (i in list) {
                if (i is TeamTreeBean) {
                    if (i.childNode.isNullOrEmpty()) {
                        if (i.teamId == selectId) {
                            i.select = false
                        }
                    } else {
                        cyclic(i.childNode)
                    }
                }
            }
        }
    }

    /**
     * 有动画的箭头
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: TeamTreeBean) {
        val imageView = helper.getView<ImageView>(R.id.image)
        // Expanded rows turn the arrow to 90 degrees and collapsed rows turn it back to 0, over
        // 200 ms.
        if (data.isExpanded) {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator())
                .rotation(90f).start()
        } else {
            ViewCompat.animate(imageView).setDuration(200).setInterpolator(DecelerateInterpolator())
                .rotation(0f).start()
        }
    }

}
