/*
 * Drives a video player's on-screen overlay: it inflates a layout, binds its views and turns
 * player state codes and gesture callbacks into which panels, icons and labels are visible.
 * initView runs init, which looks up every view, gives the seek bar and time labels to the base
 * controller through setControllerView, and wires the buttons. setVideoUrl can hold a URL behind a
 * network prompt before handing it to mMediaPlayer. Player events arrive through
 * onPlayStateChanged, updateProgress and the showChange/hideChange pairs. Seek-bar drags pause the
 * timers and seek when released. The host screen receives back, click, double-click and progress
 * events through the setter callbacks at the end.
 */
package com.bravinex.volunteer.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.bravinex.library.util.getNetworkType
import com.bravinex.video.util.LogUtil
import com.bravinex.video.util.VideoUtil
import com.bravinex.video.videoplayer.controller.ChsLiveOfBackSeeController
import com.bravinex.volunteer.R

/**
 * The class is its own SeekBar listener, so initClickListener registers this object and the three
 * tracking overrides below receive the drag events.
 */
class ChsMediaController(private val mContext: Context) : ChsLiveOfBackSeeController(mContext),
    SeekBar.OnSeekBarChangeListener {
    /**
     * Each callback stays null until its setter runs and is invoked with ?., so an unset callback
     * does nothing; onProgressClick fires on every updateProgress call.
     */
    private var onProgressClick: (() -> Unit)? = null
    private var onVideoBack: (() -> Unit)? = null
    private var onVideoDoubleClick: (() -> Unit)? = null
    private var onVideoClick: (() -> Unit)? = null
    private lateinit var controller_image_bg: ImageView
    private lateinit var controller_layout_top: LinearLayout
    private lateinit var controller_layout_bottom: LinearLayout
    private lateinit var controller_layout_loading: LinearLayout
    private lateinit var controller_layout_sliding: LinearLayout
    /**
     * The nullable views are looked up without !!, but setViewVisibility and initClickListener
     * dereference them with !!, so the layout must still contain them.
     */
    private var controller_layout_network: LinearLayout? = null
    private lateinit var controller_layout_completed: LinearLayout
    private lateinit var controller_layout_error: LinearLayout

    //开始播放按钮
    private lateinit var controller_btn_play: ImageView

    //当前进度
    private lateinit var controller_currentTime: TextView

    //总进度
    private lateinit var controller_endTime: TextView
    private var controller_live: TextView? = null
    private lateinit var controller_title: TextView
    private var controller_sliding_text: TextView? = null
    private lateinit var controller_load: TextView

    //滑动亮度进度
    private lateinit var controller_sliding_progress: ProgressBar
    private lateinit var controller_max_progressbar: ProgressBar

    //滑动条
    private lateinit var controller_seekBar: SeekBar

    private lateinit var controller_image_icon: ImageView

    //旋转按钮
    private lateinit var controller_btn_rotating: ImageView

    //返回按钮
    private lateinit var controller_btn_back: ImageView

    //重新播放按钮
    private lateinit var controller_btn_replay: TextView
    private lateinit var controller_btn_retry: TextView

    //网络播放按钮
    private var controller_btn_network: LinearLayout? = null

    /**
     * 是否需要网络提示
     */
    private var gpsTag = false
    /**
     * init resets this to true, so a false value set by the host only lasts if it is set after
     * init runs; when false, the loading panel stays hidden while preparing and buffering.
     */
    var isLoadingTag = false

    /**
     * 错误提示
     */
    private lateinit var controller_text_error: TextView

    /**
     * The layout that must hold every id looked up in init.
     */
    override fun getLayoutId(): Int {
        return R.layout.view_vieo_controller
    }

    override fun initView() {
        init()
    }


    override fun show() {
        showController(true)
    }


    override fun hide() {
        showController(false)
    }

    /**
     * 初始化
     */
    private fun init() {
        // Both flags are reset on each init, so the network prompt is armed again.
        isLoadingTag = true
        gpsTag = true
        // The !! makes a missing id fail here rather than at first use.
        controller_image_bg = findViewById(R.id.controller_image_bg)!!
        controller_layout_completed = findViewById(R.id.controller_layout_completed)!!
        controller_layout_error = findViewById(R.id.controller_layout_error)!!
        controller_layout_top = findViewById(R.id.controller_layout_top)!!
        controller_layout_bottom = findViewById(R.id.controller_layout_bottom)!!
        controller_layout_loading = findViewById(R.id.controller_layout_loading)!!
        controller_layout_sliding = findViewById(R.id.controller_layout_sliding)!!
        controller_btn_network = findViewById(R.id.controller_btn_network)
        controller_layout_network = findViewById(R.id.controller_layout_network)
        controller_image_icon = findViewById(R.id.controller_image_icon)!!
        controller_btn_replay = findViewById(R.id.controller_btn_replay)!!
        controller_btn_retry = findViewById(R.id.controller_btn_retry)!!
        controller_live = findViewById(R.id.controller_live)
        controller_title = findViewById(R.id.controller_title)!!
        controller_currentTime = findViewById(R.id.controller_currentTime)!!
        controller_endTime = findViewById(R.id.controller_endTime)!!
        controller_sliding_text = findViewById(R.id.controller_sliding_text)
        controller_sliding_progress = findViewById(R.id.controller_sliding_progressbar)!!
        controller_max_progressbar = findViewById(R.id.controller_max_progressbar)!!
        controller_seekBar = findViewById(R.id.controller_seekBar)!!
        controller_load = findViewById(R.id.controller_load)!!
        controller_text_error = findViewById(R.id.controller_text_error)!!
        controller_btn_rotating = findViewById(R.id.controller_btn_rotating)!!
        controller_btn_play = findViewById(R.id.controller_btn_play)!!
        controller_btn_back = findViewById(R.id.controller_btn_back)!!
        // Hands the seek bar and both time labels to the base controller, which setCurrentTime and
        // the progress timers also work with.
        setControllerView(
            controller_seekBar,
            controller_currentTime,
            controller_endTime
        )
        initClickListener()
    }

    private fun initClickListener() {
        // Registered so onProgressChanged and the tracking callbacks below receive drag events.
        controller_seekBar.setOnSeekBarChangeListener(this)
        controller_btn_rotating.setOnClickListener {
            // Fullscreen is toggled first, so isFullScreen already reflects the new mode when the
            // icon is chosen.
            doStartStopFullScreen()
            if (mMediaPlayer.isFullScreen) {
                controller_btn_rotating.setBackgroundResource(R.mipmap.play_close)
            } else {
                controller_btn_rotating.setBackgroundResource(R.mipmap.play_full)
            }
        }
        //返回按钮点击事件
        controller_btn_back.setOnClickListener {
            onVideoBack?.invoke()
        }
        //播放和暂停按钮点击事件
        controller_btn_play.setOnClickListener {
            doPauseResume()
        }
        // Replay and retry do the same thing: both call replayPlay, which calls
        // mMediaPlayer.refresh.
        controller_btn_replay.setOnClickListener { replayPlay() }
        controller_btn_retry.setOnClickListener { replayPlay() }
        controller_btn_network!!.setOnClickListener {
            // gpsTag is cleared before calling setVideoUrl so that the network check there passes;
            // the stored playUrl is then played with autostart.
            gpsTag = false
            setViewVisibility(controller_layout_network, false)
            setVideoUrl(playUrl)
        }
    }

    //重新播放
    fun replayPlay() {
        mMediaPlayer.refresh()
    }

    /**
     * 错误提示标题
     */
    fun setErrorTitle(str: String?) {
        if (TextUtils.isEmpty(str)) {
            return
        }
        controller_text_error.text = str
    }

    /**
     * Shorthand that starts playback immediately.
     */
    fun setVideoUrl(url: String) {
        setVideoUrl(url, true)
    }

    fun setVideoUrl(url: String, playTag: Boolean) {
        // A blank URL is ignored and leaves the previous playUrl in place.
        if (url.isBlank()) return
        playUrl = url
        // Example: with getNetworkType() returning 0, gpsTag still true and a URL beginning with
        // "http", the play button is hidden, the network panel is shown and nothing reaches the
        // player. A URL without that prefix passes straight through. playUrl is stored beforehand
        // so the network button can resume it.
        if (mContext.getNetworkType() == 0 && gpsTag) {
            if (playUrl.startsWith("http")) {
                setViewVisibility(controller_btn_play, false)
                setViewVisibility(controller_layout_network, true)
                return
            }
        }
        mMediaPlayer.setPlayUrl(playUrl)
        // With playTag false the URL is only set on the player and playback does not start.
        if (playTag) {
            mMediaPlayer.start()
        }
    }

    override fun setTitle(title: String?) {
        controller_title.text = title
    }

    override fun getCoverView(): ImageView {
        return controller_image_bg
    }

    /**
     * Codes -1 through 7 are matched one by one; any other value changes nothing.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            -1 -> {//播放错误
                LogUtil.d("播放错误")
                setViewVisibility(controller_layout_loading, false)
                // On error the progress timer stops and the bars are hidden before the error panel
                // is shown.
                cancelUpdateProgressTimer()
                hide()
                setViewVisibility(controller_layout_error, true)
            }

            0 -> {//播放未开始
                LogUtil.d("播放未开始")
            }

            1 -> {//播放准备中

                LogUtil.d("播放准备中")
                // Preparing clears every other panel, leaving only the loading panel, and only
                // when isLoadingTag is set.
                setViewVisibility(controller_layout_loading, isLoadingTag)
                controller_load.text = "正在准备..."
                setViewVisibility(controller_layout_error, false)
                setViewVisibility(controller_layout_completed, false)
                setViewVisibility(controller_layout_top, false)
                setViewVisibility(controller_layout_bottom, false)
                setViewVisibility(controller_layout_sliding, false)
                setViewVisibility(controller_btn_play, false)
            }

            2 -> {//播放准备就绪

                LogUtil.d("播放准备就绪")
                // The cover is hidden 200 ms after the player is ready, and progress updates begin
                // at that point.
                controller_image_bg.postDelayed({ setViewVisibility(controller_image_bg, false) }, 200)
                startUpdateProgressTimer()
            }

            3 -> {//正在播放
                LogUtil.d("正在播放")
                setViewVisibility(controller_layout_loading, false)
                // While playing, the button shows play_stop and auto-dismiss runs; when paused it
                // shows play_play and the dismiss timer is cancelled so the bars stay up.
                controller_btn_play.setImageResource(R.mipmap.play_stop)
                startDismissTopBottomTimer()
            }

            4 -> {//暂停播放
                LogUtil.d("暂停播放")
                setViewVisibility(controller_layout_loading, false)
                controller_btn_play.setImageResource(R.mipmap.play_play)
                cancelDismissTopBottomTimer()
            }

            6 -> {//正在缓冲--STATE_BUFFERING_PLAYING
                LogUtil.d("正在缓冲--STATE_BUFFERING_PLAYING")
                // Buffering reuses the loading panel under the same isLoadingTag rule, with
                // different text.
                setViewVisibility(controller_layout_loading, isLoadingTag)
                controller_btn_play.setImageResource(R.mipmap.play_stop)
                controller_load.text = "正在缓冲..."
                LogUtil.d("缓冲:" + mMediaPlayer.tcpSpeed)
                startDismissTopBottomTimer()
            }

            7 -> {
                // This state only hides the loading panel.
                setViewVisibility(controller_layout_loading, false)
            }

            5 -> {//播放完成
                LogUtil.d("播放完成")
                cancelUpdateProgressTimer()
                // hide() runs before the top bar is shown again; the reverse order would let
                // hide() make the top bar GONE. The cover comes back 200 ms later, and the thin
                // progress bar is reset to 0.
                hide()
                controller_image_bg.postDelayed(
                    { setViewVisibility(controller_image_bg, true) },
                    200
                )
                setViewVisibility(controller_layout_top, true)
                setViewVisibility(controller_layout_completed, true)
                controller_max_progressbar.progress = 0
            }
        }
    }

    override fun onPlayModeChanged(playMode: Int) {
    }

    /**
     * Runs the host's progress callback first, then refreshes the labels and bars from the player.
     */
    override fun updateProgress() {
        onProgressClick?.invoke()
        val position = mMediaPlayer.currentPosition.toFloat()
        val duration = mMediaPlayer.duration
        controller_currentTime.text = VideoUtil.formatTime(position.toLong())
        controller_endTime.text = VideoUtil.formatTime(duration)
        // Converts to a percent of 100, the same scale onStopTracking uses; for example, position
        // 30000 and duration 120000 give 25. With duration 0 the float division gives NaN or
        // Infinity, which toInt turns into 0 or Int.MAX_VALUE, and the SeekBar clamps that.
        controller_seekBar.progress = (100f * position / duration).toInt()
        // The buffered bar is drawn 3 points ahead of bufferedPercentage; 100 becomes 103, which
        // the SeekBar clamps to its max.
        controller_seekBar.secondaryProgress = mMediaPlayer.bufferedPercentage + 3
    }

    override fun showChangePosition(duration: Long, newPosition: Long) {
        // The panel's mode (text only, no progress bar) is chosen only when the panel first
        // appears.
        if (controller_layout_sliding.visibility != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true)
            setViewVisibility(controller_sliding_progress, false)
            setViewVisibility(controller_sliding_text, true)
        }

        // The icon is chosen by direction: a target of 50000 against a current 40000 shows
        // fast-forward, while anything equal or lower shows rewind.
        if (newPosition > mMediaPlayer.currentPosition)
            controller_image_icon.setBackgroundResource(R.mipmap.vod_playing_icon_ff)
        else controller_image_icon.setBackgroundResource(R.mipmap.vod_playing_icon_fb)

        controller_sliding_text!!.text =
            VideoUtil.formatTime(newPosition) + "/" + VideoUtil.formatTime(duration)
        // Example: newPosition 60000 of duration 240000 gives 25, which both the seek bar and the
        // current-time label receive.
        val progress = (newPosition * 100f / duration).toInt()
        controller_seekBar.progress = progress
        setCurrentTime(progress)
    }

    override fun hideChangePosition() {
        setViewVisibility(controller_layout_sliding, false)
    }

    override fun showChangeVolume(newVolumeProgress: Int) {
        if (controller_layout_sliding.visibility != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true)
            setViewVisibility(controller_sliding_progress, true)
            setViewVisibility(controller_sliding_text, false)
        }
        // A volume of 0 or less shows the mute icon. Volume and brightness share a progress bar
        // fixed at a max of 100.
        controller_image_icon.setBackgroundResource(if (newVolumeProgress <= 0) R.mipmap.play_mute else R.mipmap.play_voice)
        controller_sliding_progress.max = 100
        controller_sliding_progress.progress = newVolumeProgress
    }

    override fun hideChangeVolume() {
        setViewVisibility(controller_layout_sliding, false)
    }

    override fun showChangeBrightness(newBrightnessProgress: Int) {
        if (controller_layout_sliding.visibility != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true)
            setViewVisibility(controller_sliding_progress, true)
            setViewVisibility(controller_sliding_text, false)
        }
        controller_image_icon.setBackgroundResource(R.mipmap.play_sun)
        controller_sliding_progress.max = 100
        controller_sliding_progress.progress = newBrightnessProgress
    }

    override fun showChsPosition(distanceX: Float) {
    }

    override fun hideChangeBrightness() {
        setViewVisibility(controller_layout_sliding, false)
    }

    override fun onDoubleClick() {
        onVideoDoubleClick?.invoke()
    }

    override fun onClick() {
        onVideoClick?.invoke()
    }

    private fun showController(show: Boolean) {
        LogUtil.d("操作栏：$show")
        // The play button always follows show, even for videoType 7, which returns before the top
        // bar, bottom bar and thin bar are touched.
        setViewVisibility(controller_btn_play, show)
        if (show) {
            startDismissTopBottomTimer()
        } else {
            cancelDismissTopBottomTimer()
        }
        if (videoType == 7) return
        // The thin progress bar is visible exactly when the bars are hidden.
        setViewVisibility(controller_max_progressbar, !show)
        setViewVisibility(controller_layout_top, show)
        setViewVisibility(controller_layout_bottom, show)
        when (videoType) {
            1 -> {
                // INVISIBLE keeps the seek bar's space in the bottom bar, whereas
                // setViewVisibility would use GONE.
                controller_seekBar.visibility = View.INVISIBLE
                setViewVisibility(controller_live, true)
            }

            0 -> {
                controller_seekBar.visibility = View.INVISIBLE
                setViewVisibility(controller_live, false)
            }

            else -> {
                setViewVisibility(controller_seekBar, true)
                setViewVisibility(controller_live, false)
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the time label; progress set by updateProgress is skipped here.
        if (!fromUser) {
            return
        }
        setCurrentTime(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        LogUtil.d("onStartTrackingTouch")
        setSlidingTag(false)
        onStartTracking()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        LogUtil.d("onStopTrackingTouch")
        setSlidingTag(true)
        // hideChangeBrightness hides the shared sliding panel, which also covers any position or
        // volume display.
        hideChangeBrightness()
        onStopTracking()
    }

    override fun onStartTracking() {
        // Both timers stop during a drag so updateProgress does not move the thumb under the
        // finger and the bars do not vanish.
        cancelDismissTopBottomTimer()
        cancelUpdateProgressTimer()
    }

    override fun onStopTracking() {
        // Multiplying before dividing keeps the integer result exact; for example, duration 200000
        // at progress 40 seeks to 80000, whereas 40 / 100 would give 0.
        mMediaPlayer.seekTo(mMediaPlayer.duration * controller_seekBar.progress / 100)
        startDismissTopBottomTimer()
        startUpdateProgressTimer()
    }


    private fun setViewVisibility(view: View?, tag: Boolean) {
        // A null view throws here, and GONE removes the view from the layout rather than leaving a
        // gap.
        view!!.visibility = if (tag) View.VISIBLE else View.GONE
    }

    /**
     * 点击返回按钮
     */
    fun setVideoBack(onVideoBack: () -> Unit) {
        // Each setter replaces any earlier callback of the same kind.
        this.onVideoBack = onVideoBack
    }

    /**
     * 刷新进度
     */
    fun setProgressClick(onProgressClick: () -> Unit) {
        this.onProgressClick = onProgressClick
    }

    /**
     * 双击屏幕
     */
    fun setVideoDoubleClick(onVideoDoubleClick: () -> Unit) {
        this.onVideoDoubleClick = onVideoDoubleClick
    }

    /**
     * 点击屏幕
     */
    fun setVideoClick(onVideoClick: () -> Unit) {
        this.onVideoClick = onVideoClick
    }
}
