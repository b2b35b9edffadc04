/*
 * Serves as the entry screen for public appointments and offers two routes. One button opens the
 * tabbed appointment list and the other opens the distributed order list, with no data passed to
 * either.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ActivityTeamShareTypeBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder.TeamDistributeOrderListActivity

class TeamShareTypeActivity : BaseActivity<ActivityTeamShareTypeBinding>() {

    override fun initCreate() {
        setTitle("群众预约")
        mBinding.btnShare.setOnClickListener {
            IntentTool.internalStartActivity(this, TeamShareListActivity::class.java)
        }
        mBinding.btnDemand.setOnClickListener {
            IntentTool.internalStartActivity(this, TeamDistributeOrderListActivity::class.java)
        }
    }
}
