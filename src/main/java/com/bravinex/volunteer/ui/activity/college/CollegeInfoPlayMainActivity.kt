/*
 * Shows a training video screen with a 16:9 player area on top and a two-page pager below.
 * Training info from the view model chooses the pager's second page and builds its adapter. Each
 * video detail result creates a new player fragment that replaces the one in the player area.
 * Posting a video id on the "refreshVideoPlay" bus channel reloads the player with that id and the
 * current personal id. Each observer is registered before its matching request is made.
 */
package com.bravinex.volunteer.ui.activity.college

import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getScreenWidth
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCollegeInfoPlayMainBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoChapterListFragment
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoCourseListFragment
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoPlayDetailsFragment
import com.bravinex.volunteer.ui.fragment.video.VideoPlayFragment
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

/**
 * 视频播放
 */
class CollegeInfoPlayMainActivity : BaseVMActivity<TrainingVideoViewModel, ActivityCollegeInfoPlayMainBinding>() {

    private val videoId: Int by Extras("videoId", 0) //视频id

    private val trainingId: Int by Extras("trainingId", 0) //课程id

    /**
     * Defaults to false when the extra is absent, as the two ids above default to 0; it is passed
     * on to whichever list fragment is built.
     */
    private val volunteerTag: Boolean by Extras("volunteerTag", false)

    /**
     * Stays empty when no volunteer info is held, and is sent as the personal id with every video
     * detail request.
     */
    private var personalId: String = ""

    /**
     * Null until the first video detail arrives, and while null the back key behaves normally.
     */
    private var videoPlayFragment: VideoPlayFragment? = null

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setToolbar(false)
            .setTranslucentStatus(true)
    }

    override fun initCreate() {
        initLoading(mBinding.loading)

        //设置16：9的播放器布局尺寸
        mBinding.videoLayout.layoutParams.height = getScreenWidth() * 9 / 16

        // Filled before getVideoInfo runs so the first detail request already carries the
        // volunteer id.
        val personnelInfoBean = UserModule.instance.volunteerInfoBean
        if (personnelInfoBean != null) {
            personalId = personnelInfoBean.volunteerId.toString()
        }

        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Page 0 checks child 0 and any other page checks child 2, so child index 1 is never
            // checked here.
            override fun onPageSelected(position: Int) {
                (mBinding.radioGroup.getChildAt(if (position == 0) 0 else 2) as RadioButton)
                    .isChecked = true
            }
        })

        //group选中监听
        mBinding.radioGroup.setOnCheckedChangeListener { group, _ ->
            mBinding.viewPage.setCurrentItem(if (group.checkedRadioButtonId == R.id.radio1) 0 else 1)
        }

        // The chapter value decides the second page: with 0 it is the course list, otherwise the
        // chapter list.
        mViewModel.trainingInfo().observe(this, {

            mBinding.radio2.text = if (it.chapter == 0) "其他视频" else "章节选择"

            // Rebuilt on every emission, replacing the previous pages.
            viewPageAdapter = ChsBaseFragmentStateAdapter(
                this,
                if (it.chapter == 0) mutableListOf(
                    CollegeInfoPlayDetailsFragment.newInstance(
                        it.title,
                        it.presenter,
                        it.introduce
                    ),
                    CollegeInfoCourseListFragment.newInstance(
                        trainingId.toString(),
                        videoId = videoId,
                        volunteerTag = volunteerTag
                    )
                ) else mutableListOf(
                    CollegeInfoPlayDetailsFragment.newInstance(
                        it.title,
                        it.presenter,
                        it.introduce
                    ),
                    CollegeInfoChapterListFragment.newInstance(trainingId, videoId, volunteerTag)
                )

            )
            mBinding.viewPage.apply {
                adapter = viewPageAdapter
                // Equals 2 here, so both pages are kept alive offscreen.
                offscreenPageLimit = viewPageAdapter.itemCount
            }
        })



        //获取课程详情
        mViewModel.trainingDetail(trainingId)

        //刷新视频播放
        LiveDataBus.instance
            .with("refreshVideoPlay", LiveDataBus.intClass).observe(
                this
            ) {
                // Throws if a null id is posted on the channel.
                mViewModel.appVideoDetail(it!!, personalId)
            }

        getVideoInfo()
    }

    /**
     * 获取视频详情
     */
    private fun getVideoInfo() {
        // Each emission replaces the fragment in videoLayout, and the field tracks only the latest
        // one.
        mViewModel.courseVideoInfo().observe(this, {
            videoPlayFragment = VideoPlayFragment.newInstance(it!!, 3)
            supportFragmentManager.beginTransaction()
                .replace(R.id.videoLayout, videoPlayFragment!!).commit()
        })

        //获取视频详情
        mViewModel.appVideoDetail(videoId, personalId)
    }

    /**
     * With a player present, back is handed to finishVideoPlay and the default back handling is
     * not called here.
     */
    override fun onBackPressed() {
        val fragment = videoPlayFragment
        if (fragment != null) {
            fragment.finishVideoPlay()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the refresh channel from the shared bus when this screen is destroyed.
        LiveDataBus.instance.remove("refreshVideoPlay")
    }
}
