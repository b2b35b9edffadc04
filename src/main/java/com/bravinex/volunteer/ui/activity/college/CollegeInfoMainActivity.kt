/*
 * Shows one training-video item passed in the "bean" extra: its poster, title and introduction,
 * plus a list of its content. A count arriving on the "collegeInfo" bus channel fills the summary
 * line. The bean's chapter value picks which fragment fills R.id.fragmentLayout. The channel is
 * removed when the activity is destroyed.
 */
package com.bravinex.volunteer.ui.activity.college

import android.widget.FrameLayout
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCollegeInfoMainBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoChapterListFragment
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoCourseListFragment
import com.bravinex.volunteer.util.toAppNetUrl

class CollegeInfoMainActivity : BaseActivity<ActivityCollegeInfoMainBinding>() {

    /**
     * Drops the toolbar and makes the status bar translucent with the root not fitting system
     * windows, so the header draws up under the status bar.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setToolbar(false)
            .setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    private val volunteerTag: Boolean by Extras("volunteerTag", false)

    private lateinit var infoBean: TrainingVideoInfoBean

    override fun initCreate() {
        // The `as` cast to a non-null type throws if the extras or "bean" are missing or hold
        // another type. So the caller must always pass the bean.
        infoBean = intent.getExtras()?.get("bean") as TrainingVideoInfoBean

        mBinding.btnBk.setOnClickListener { finish() }
        (mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, getStatusHeight(), 0, 0)
        mBinding.apply {
            icon.loadRoundCornerImage(
                this@CollegeInfoMainActivity,
                infoBean.poster.toAppNetUrl(),
                4f, R.mipmap.college_null,
                R.mipmap.college_null
            )
            title.text = infoBean.title
            content.text = infoBean.introduce

            LiveDataBus.instance.with("collegeInfo", Int::class.javaObjectType)
                .observe(this@CollegeInfoMainActivity) {
                    // Example: with a posted count of 12 and chapter 0, the text reads "共12个视频，"
                    // followed by the hours. With any nonzero chapter it reads "共12章节，".
                    tag.text = "共$it${if (infoBean.chapter == 0) "个视频" else "章节"}，${infoBean.hour}课时"
                }
        }

        // chapter == 0 selects the course list and passes the id as a string. Any other value
        // selects the chapter list and passes the id unchanged. Both fragments get volunteerTag.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentLayout,
                if (infoBean.chapter == 0) {
                    //课程
                    CollegeInfoCourseListFragment.newInstance(
                        "${infoBean.id}",
                        volunteerTag = volunteerTag
                    )
                } else {
                    //章节
                    CollegeInfoChapterListFragment.newInstance(
                        infoBean.id,
                        volunteerTag = volunteerTag
                    )
                }
            ).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the channel so its observers and value do not outlive this screen.
        LiveDataBus.instance.remove("collegeInfo")
    }
}
