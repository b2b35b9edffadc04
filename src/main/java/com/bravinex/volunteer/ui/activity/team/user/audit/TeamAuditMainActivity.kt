/*
 * Entry screen for team audits. Each of its three buttons opens one tabbed list screen, for
 * activities, trainings or registrations.
 */
package com.bravinex.volunteer.ui.activity.team.user.audit

import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ActivityTeamAuditMainBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class TeamAuditMainActivity : BaseActivity<ActivityTeamAuditMainBinding>() {

    override fun initCreate() {
        setTitle("审核管理")
        mBinding.btnAuditActivity.setOnClickListener {
            // All three buttons use the same call with an empty array and identical trailing
            // arguments; only the target class differs.
            IntentTool.internalStartActivity(
                this, TeamAuditActivityListActivity::class.java, emptyArray(), false, false, 0, 0
            )

        }
        mBinding.btnAuditTraining.setOnClickListener {
            IntentTool.internalStartActivity(
                this, TeamAuditMainTrainingListActivity::class.java, emptyArray(), false, false, 0, 0
            )
        }
        mBinding.btnAuditRegister.setOnClickListener {
            IntentTool.internalStartActivity(
                this, TeamAuditRegisterListActivity::class.java, emptyArray(), false, false, 0, 0
            )
        }
    }
}
