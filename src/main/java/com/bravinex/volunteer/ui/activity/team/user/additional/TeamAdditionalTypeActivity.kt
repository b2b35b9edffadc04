/*
 * Lets the user choose between two supplementary-record flows. btnHour opens
 * TeamAdditionalHourMainActivity and btnActivity opens TeamAdditionalActivityMainActivity, both
 * started with an empty extras array.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ActivityTeamAdditionalTypeBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

/**
 * 让用户选择补录小时还是活动的
 */
class TeamAdditionalTypeActivity : BaseActivity<ActivityTeamAdditionalTypeBinding>() {

    override fun initCreate() {
        setTitle("补录申请")
        mBinding.btnHour.setOnClickListener {
            IntentTool.internalStartActivity(
                this,
                TeamAdditionalHourMainActivity::class.java,
                arrayOf()
            )
        }
        mBinding.btnActivity.setOnClickListener {
            IntentTool.internalStartActivity(
                this,
                TeamAdditionalActivityMainActivity::class.java,
                arrayOf()
            )
        }
    }
}
