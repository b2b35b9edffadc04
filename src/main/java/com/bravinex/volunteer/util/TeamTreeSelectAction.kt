/*
 * Writes teams picked from a team tree into a select item's field. The item's
 * teamTreeSelectMaxCount chooses between two modes.
 */
package com.bravinex.volunteer.util

import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean

internal class TeamTreeSelectAction(
    private val data: ViewModuleItemBean,
    private val itemBinding: ViewModuleRecyclerItemSelectBinding
) : (List<TeamTreeBean>) -> Unit {

    override fun invoke(teams: List<TeamTreeBean>) {
        // With more than one allowed pick, the text shows a count and the value is a comma-joined
        // id list; for example, ids 3 and 7 give "已选择2个团队" and "3,7".
        if (data.teamTreeSelectMaxCount > 1) {
            itemBinding.editView.setText("已选择${teams.size}个团队")
            var ids = ""
            teams.forEach {
                // While ids is blank, the first id is taken as it is; each later id is appended
                // after a comma.
                ids = if (ids.isBlank()) {
                    it.teamId.toString()
                } else {
                    "$ids,${it.teamId}"
                }
            }
            itemBinding.editView.setValue(ids)
        } else {
            // In single mode, teams must hold at least one entry, because only teams[0] is read
            // and any others are ignored.
            itemBinding.editView.setText(teams[0].name)
            itemBinding.editView.setValue(teams[0].teamId.toString())
        }
    }
}
