/*
 * Draws region rows in a node tree and toggles their expansion on tap. convert fills a row from a
 * TeamTreeRegionBean: it hides the select control, shows the arrow only when the region has
 * children, and rotates the arrow to match the expanded state. onClick passes the position to the
 * owning adapter's expandOrCollapse.
 */
package com.bravinex.volunteer.ui.adapter.teamTree

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.team.tree.TeamTreeRegionBean

/**
 * 层级数据的区域层（第一层）：只显示名称和箭头，点击展开/收起
 */
class TeamRegionAdapter : BaseNodeProvider() {

    /**
     * Must equal the type TeamTreeAdapter.getItemType returns for TeamTreeRegionBean (1).
     */
    override val itemViewType: Int = 1

    override val layoutId: Int = R.layout.team_tree_item_team

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if a node of another class reaches this provider, so itemViewType must
        // match the type given to region nodes.
        val data = item as TeamTreeRegionBean
        helper.setText(R.id.name, data.name)
        helper.setTextColorRes(R.id.name, R.color.item_title)
        helper.setVisible(R.id.select, false)
        // A null or empty childNode hides the arrow, since such a region has nothing to expand.
        helper.setVisible(R.id.image, !data.childNode.isNullOrEmpty())
        // The rotation is an absolute angle, 90 for expanded and 0 for collapsed. Rebinding a row
        // already in that state leaves the arrow where it is.
        val rotation = if (data.isExpanded) 90f else 0f
        ViewCompat.animate(helper.getView<ImageView>(R.id.image)).setDuration(200)
            .setInterpolator(DecelerateInterpolator()).rotation(rotation).start()
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // getAdapter can be null when the provider is not attached to an adapter; the tap then
        // does nothing.
        getAdapter()?.expandOrCollapse(position)
    }
}
