/*
 * Plays either a course video from a serialized bean or a bare URL in the bound video view,
 * counting watch time and reporting progress through the view model. initCreate reads the
 * arguments and then calls initData, which builds the controller, the player config and the
 * observers. Every exit ends in saveDuration, which either sends the progress or sets the view
 * model's success value directly. The success observer then finishes the activity, marks playback
 * complete, or forwards the value to the previous screen.
 */
package com.bravinex.volunteer.ui.fragment.video

import android.os.Bundle

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.video.videoplayer.player.PlayerConfig
import com.bravinex.volunteer.databinding.FragmentVideoBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import com.bravinex.volunteer.ui.view.ChsMediaController
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

/**
 * @Description: 课程播放界面
 */
class VideoPlayFragment : ChsVMBaseFragment<TrainingVideoViewModel, FragmentVideoBinding>() {

    private val videoType: Int by Extras("videoType", 3)

    private val collegeTag: Boolean by Extras("collegeTag", true)
    private lateinit var chsMediaController: ChsMediaController

    private val url: String by Extras("videoUrl", "")

    private lateinit var videoInfo: TrainingCourseVideoInfoBean
    private var videoTitle = ""
    private var videoUrl = ""
    private var volunteerId = ""
    private var playTime = 0
    private var totalDuration: Long = 0
    private var seekPosition = 0
    private var playFinish = false

    private val automaticPlay: Boolean by Extras("automaticPlay", false)
    private val lock: Boolean by Extras("lock", true)
    private val vertical: Boolean by Extras("vertical", true)
    private val loadingTag: Boolean by Extras("loadingTag", true)
    private val ratioIndex: Int by Extras("ratioIndex", 0)

    override fun initCreate() {
        if (collegeTag) {
            val volunteerInfo = UserModule.instance.volunteerInfoBean
            if (volunteerInfo != null)
                this.volunteerId = volunteerInfo.volunteerId.toString()
            // In course mode the arguments must carry a "videoInfo" bean, as the first newInstance
            // provides; otherwise this cast throws.
            videoInfo = arguments?.get("videoInfo") as TrainingCourseVideoInfoBean
            videoUrl = videoInfo.videoUrl
            videoTitle = videoInfo.title
            seekPosition = videoInfo.time
            // Records that viewing started, using the bean's stored progress, before playback is
            // set up.
            mViewModel.watchingRecord(
                videoInfo.trainingId,
                volunteerId,
                videoInfo.id,
                videoInfo.progress
            )
        } else {
            videoUrl = url
        }

        // Must run before the URL is set, because it creates the lateinit controller. It also runs
        // for a blank URL, so the observers exist even when playback is skipped.
        initData()

        if (videoUrl.isBlank()) {
            toast("播放地址为空")
            return
        }
        if (seekPosition > 0)
            // The saved time is in seconds and the player seeks in milliseconds, so a saved time
            // of 90 becomes 90000.
            mBinding.videoView.setSeek(seekPosition * 1000)
        chsMediaController.setVideoUrl(videoUrl)
    }

    private fun initData() {
        // Any int posted on this channel is passed to saveDuration as its tag. The channel is
        // removed in onDestroyView.
        LiveDataBus.instance.with("refreshVideo", LiveDataBus.intClass)
            .observe(this) {
                saveDuration(it)
            }

        mBinding.videoView.setScreenScale(ratioIndex)

        chsMediaController = ChsMediaController(requireContext())
        chsMediaController.isLoadingTag = loadingTag
        chsMediaController.setTitle(videoTitle)
        chsMediaController.setVideoType(videoType)
        chsMediaController.setVideoBack {
            if (mBinding.videoView.isFullScreen)
                chsMediaController.doStartStopFullScreen()
            else
                finishVideoPlay()
        }
        val builder = PlayerConfig.Builder()
        builder.enableMediaCodec() //启动硬解码
        if (automaticPlay)
            builder.setLooping()
        // Auto-rotation is enabled only when the screen is not locked and vertical is set.
        if (!lock && vertical)
            builder.autoRotate()

        //播放RTMP和RTSP直播流的时候需要设置
        if (
            videoUrl.startsWith("rtmp:")
            || videoUrl.startsWith("RTMP:")
            || videoUrl.startsWith("rtsp:")
            || videoUrl.startsWith("RTSP:")
        ) builder.enableRtsp()

        mBinding.videoView.setPlayerConfig(builder.build())
        mBinding.videoView.setVideoController(chsMediaController)

        mBinding.videoView.setOnCompletionListener { // 监听模式播放完成
            logCatI("视频播放完成...")
            if (collegeTag)
                saveDuration(0)
        }
        mBinding.videoView.setOnPreparedListener {  // 监听模式加载完成
            logCatI("视频加载完成，开始播放...")
            // The duration is converted from milliseconds to whole seconds, so 125400 becomes 125.
            // saveDuration sends nothing while this is still 0.
            totalDuration = mBinding.videoView.duration.div(1000)
            playFinish = false
        }

        //弹出提示框
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext(), "正在保存观看进度...")
        }
        //刷新数据
        mViewModel.success.observe(this) {
            // A value of 1 closes the activity and 0 marks playback complete. Any other value,
            // including null, is posted to "refreshVideoPlay".
            if (it != null && it == 1) {
                activity?.finish()
            } else if (it != null && it == 0) {
                //播放完成
                playFinish = true
            } else {
                //刷新上个界面数据
                LiveDataBus.instance.post("refreshVideoPlay", it)
            }
        }

        if (collegeTag) {
            // playTime counts the progress callbacks received while the video is playing, and
            // saveDuration sends it as the time watched.
            chsMediaController.setProgressClick {
                if (mBinding.videoView.isPlaying) {
                    playTime++
                    logCatE(" 当前观看视频总时长：$playTime 秒")
                }
            }
        }
    }

    /**
     * 退出播放
     * @param tag 记录播放时长与进度(有播放记录才会判断)
     */
    fun finishVideoPlay(tag: Int = 1) {
        //播放了并且没有完成则记录播放数据
        if (collegeTag && !playFinish)
            // The default tag of 1 means that, once saving is done, the success observer finishes
            // the activity.
            saveDuration(tag)
        else
            activity?.finish()
    }

    /**
     * 保存播放时长与进度
     * @param tag 为0表示播放完成，否则主动退出或返回
     */
    private fun saveDuration(tag: Int) {
        // If nothing was counted or the duration is unknown, no request is made. Setting success
        // to the tag still drives the observer: 1 finishes and 0 marks complete.
        if (playTime > 0 && totalDuration > 0L) {
            mViewModel.saveDuration(
                videoInfo.trainingId,
                volunteerId,
                videoInfo.id,
                videoInfo.progress,
                if (tag == 0) totalDuration else mBinding.videoView.currentPosition.div(1000),
                totalDuration,
                playTime.toLong(),
                tag
            )
        } else
            mViewModel.success.value = tag
    }

    override fun onPause() {
        super.onPause()
        mBinding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        mBinding.videoView.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player when the view is torn down, after pause and resume have stopped
        // applying.
        mBinding.videoView.release()
        LiveDataBus.instance.remove("refreshVideo")
    }

    companion object {
        /**
         * Builds a course-mode instance. collegeTag keeps its default of true, so initCreate reads
         * the bean.
         */
        fun newInstance(videoInfo: TrainingCourseVideoInfoBean, videoType: Int = 3) =
            VideoPlayFragment().apply {
                arguments = Bundle().apply {
                    putInt("videoType", videoType)
                    putSerializable("videoInfo", videoInfo)
                }
            }

        /**
         * Builds a URL-only instance. collegeTag is false, so no records or progress are saved.
         */
        fun newInstance(videoUrl: String) = VideoPlayFragment().apply {
            arguments = Bundle().apply {
                putString("videoUrl", videoUrl)
                putBoolean("collegeTag", false)
            }
        }
    }

}
