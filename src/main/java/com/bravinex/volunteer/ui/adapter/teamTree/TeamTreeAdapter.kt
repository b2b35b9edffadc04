/*
 * Builds the tree adapter from a region provider and a team provider, and routes each node to one
 * of them by its class.
 */
package com.bravinex.volunteer.ui.adapter.teamTree

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.business.team.tree.TeamTreeRegionBean

class TeamTreeAdapter(private val teamId: String) : BaseNodeAdapter() {

    /**
     * The instance registered in init is the one returned by teamAdapter(), so callers reach the
     * provider that holds selection state.
     */
    private val teamAdapter: TeamAdapter by lazy { TeamAdapter(teamId) }

    init {
        addNodeProvider(TeamRegionAdapter()) // 第一层：区域
        addNodeProvider(teamAdapter)
    }

    fun teamAdapter(): TeamAdapter {
        return teamAdapter
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        // 2 matches TeamAdapter.itemViewType; nodes of any other class get -1.
        return when (node) {
            is TeamTreeRegionBean -> 1 // 区域
            is TeamTreeBean -> 2
            else -> -1
        }
    }

}
