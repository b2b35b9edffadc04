/*
 * Chooser whose two buttons lead to different screens depending on the type extra. Type 0 offers
 * regular appointments and self-submitted demands. Any other value offers online and offline
 * training. Each branch sets the labels and the click targets together, so a button's text always
 * matches where it leads.
 */
package com.bravinex.volunteer.ui.activity.volunteer.share

import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerShareTypeBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.activity.volunteer.college.VolunteerCollegeMainActivity
import com.bravinex.volunteer.ui.activity.volunteer.training.VolunteerTrainingListActivity

//预约选择页面,type=0预约选择，type=1培训选择
class VolunteerShareTypeActivity : BaseActivity<ActivityVolunteerShareTypeBinding>() {

    /**
     * A missing extra defaults to 0, which is the appointment choice.
     */
    private val type: Int by Extras(key = "type", default = 0)

    override fun initCreate() {
        if (type == 0) {
            setTitle("我的预约")
            mBinding.title.text = "选择您的预约项目"
            mBinding.hint.text = getString(R.string.volunteer_share_hint)

            mBinding.title2.text = "普通预约"
            mBinding.hint2.text = "通过类型选择的预约服务"

            mBinding.title3.text = "自提需求"
            mBinding.hint3.text = "自己提出的预约服务"

            mBinding.btnShare.setOnClickListener {
                IntentTool.internalStartActivity(this, VolunteerShareListActivity::class.java, arrayOf(), false, false, 0, 0)
            }

            mBinding.btnDemand.setOnClickListener {
                IntentTool.internalStartActivity(this, VolunteerShareDemandListActivity::class.java, arrayOf(), false, false, 0, 0)
            }

        } else {
            setTitle("我的培训")
            mBinding.title.text = "选择您的培训项目"
            mBinding.hint.text = "您可以选择参加线上视频培训或者线下培训活动获取最新的志愿服务培训内容"

            mBinding.title2.text = "线上培训"
            mBinding.hint2.text = "通过观看视频进行线上培训"

            mBinding.title3.text = "线下培训"
            mBinding.hint3.text = "通过参与培训活动进行线下培训"

            mBinding.btnShare.setOnClickListener {
                IntentTool.internalStartActivity(this, VolunteerCollegeMainActivity::class.java, arrayOf(), false, false, 0, 0)
            }
            mBinding.btnDemand.setOnClickListener {
                IntentTool.internalStartActivity(this, VolunteerTrainingListActivity::class.java, arrayOf(), false, false, 0, 0)
            }
        }

    }
}
