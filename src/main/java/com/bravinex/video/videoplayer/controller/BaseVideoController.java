/*
 * Abstract base for a video player's overlay control view. It inflates a subclass layout, turns
 * touches into taps, double taps and drags, and sends the resulting commands to the
 * MediaPlayerControl given through setMediaPlayer. A drag is classified on its first scroll event
 * as volume, brightness or seek, and later scroll events drive it until endGesture runs on finger
 * up or cancel; endGesture then applies any seek and resets the gesture state. Subclasses supply
 * the views and the show and hide callbacks. This class runs two timers: a countdown that hides
 * the controls after mDefaultTimeout ms, and a repeating one-second timer that posts
 * updateProgress to the UI thread. What is allowed depends on videoType and on the player's play
 * state code.
 */
package com.bravinex.video.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravinex.video.util.ChsVideoType;
import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;
import com.bravinex.video.videoplayer.view.MediaPlayerControl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础视频控制器
 * 小窗口
 */

public abstract class BaseVideoController extends FrameLayout  {

    public boolean TV;                  // 是否为电视频道
    /**
     * Seek target in ms, built during a horizontal drag and passed to seekTo when the finger
     * lifts.
     */
    private long mNewPosition;          // 进度控制
    /**
     * Milliseconds the controls stay visible after showController; it is read only when the
     * dismiss countdown is first built.
     */
    protected int mDefaultTimeout = 4000;   // 默认延迟时间
    protected MediaPlayerControl mMediaPlayer;  // 媒体控制
    private CountDownTimer mDismissTopBottomCountDownTimer;  // 延迟隐藏控制栏
    protected boolean mShowing;      // 是否显示控制
    /**
     * Volume captured at the start of a volume drag; -1 means it has not been captured yet for the
     * current gesture.
     */
    private int volumes = -1;        // 音量
    /**
     * Window brightness captured at the start of a brightness drag; -1 until captured, and
     * endGesture sets it back to -1.
     */
    private float mBrightness = -1;  // 亮度
    /**
     * Gesture kind chosen on the first scroll event: 0 none, 1 volume, 2 brightness, 3 seek.
     */
    private int scrollTag = 0;       // 滑动标签
    /**
     * True once the first scroll event of a drag has been classified; later events then apply
     * scrollTag instead of classifying again.
     */
    private boolean firstStart;      // 第一次滑动标签
    private boolean requestedOrientation;  // 全屏时是否反向横屏
    /**
     * Seek offset in ms summed over the current drag; it is reset to 0 when a seek starts and when
     * it ends.
     */
    private int mSpeed = 0;          // 滑动进度偏移
    protected GestureDetector mGestureDetector;  // 手势
    protected boolean slidingTag = true;        // 是否允许滑动
    protected int videoType = ChsVideoType.VIDEO_TYPE_DEFAULT;        //播放的视频类型
    protected boolean mShowController = true;   // 是否显示控制器
    protected View mControllerView;  // 加布局

    public void setDefaultTimeout(int defaultTimeout) {
        this.mDefaultTimeout = defaultTimeout;
    }

    public boolean ismShowing() {
        return mShowing;
    }

    public boolean ismShowController() {
        return mShowController;
    }

    public void setmShowController(boolean mShowController) {
        this.mShowController = mShowController;
    }

    public boolean isTv() {
        return TV;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * getLayoutId and initView are called from this constructor, so a subclass's own field
     * initializers and constructor body have not run yet when they are called; the layout is
     * inflated first so that initView can find its child views.
     */
    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        setClickable(true);
        setFocusable(true);
        mGestureDetector = new GestureDetector(getContext(), new MyGestureListener());
        // Every touch goes to the gesture detector, whose callbacks drive taps and drags.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        initView();
    }

    protected View getView() {
        return mControllerView;
    }

    protected abstract int getLayoutId();

    protected abstract void onClick();

    protected abstract void onDoubleClick();

    protected abstract void initView();

    protected abstract void show();

    protected abstract void hide();

    /**
     * Does nothing when the play state is 6; otherwise it pauses if playing and starts if not.
     */
    protected void doPauseResume() {
        if (mMediaPlayer.getPlayStateChanged() == 6) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
    }

    public abstract ImageView getCoverView();

    public abstract void setTitle(String msg);

    public void setRequestedOrientation(boolean requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
    }

    /**
     * Without a hosting activity nothing changes. Leaving full screen calls stopFullScreen and
     * then sets portrait. Entering full screen sets landscape first, reversed when
     * setRequestedOrientation(true) was called, and then calls startFullScreen.
     */
    public void doStartStopFullScreen() {
        Activity activity = VideoUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(requestedOrientation ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mMediaPlayer.startFullScreen();
        }
    }

    public abstract void onPlayStateChanged(int playState);

    public abstract void onPlayModeChanged(int playMode);

    protected abstract void updateProgress();

    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /**
     * Showing restarts the hide countdown, so the controls disappear mDefaultTimeout ms after the
     * most recent show.
     */
    protected void showController() {
        startDismissTopBottomTimer();
        show();
        mShowing = true;
    }

    /**
     * The countdown is cancelled first so that a pending onFinish cannot call hide again.
     */
    protected void hideController() {
        cancelDismissTopBottomTimer();
        hide();
        mShowing = false;
    }

    public boolean isSlidingTag() {
        return slidingTag;
    }

    public void setSlidingTag(boolean slidingTag) {
        this.slidingTag = slidingTag;
    }

    // 手势识别回调
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * This fires only after the double-tap window has passed, so a double tap never also
         * counts as a single tap. onClick runs on every confirmed tap, whether or not the controls
         * were toggled.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.d("单击,播放状态：" + mMediaPlayer.getPlayStateChanged());

            // 非直播/监控类型且处于特定播放状态时才切换控制栏显示
            if (mShowController && (videoType != ChsVideoType.VIDEO_TYPE_LIVE) && (videoType != ChsVideoType.VIDEO_TYPE_MONITORING)
                    && (videoType != ChsVideoType.VIDEO_TYPE_LIVE_EMPTY) && (mMediaPlayer.getPlayStateChanged() == 6
                    || mMediaPlayer.getPlayStateChanged() == 4 || mMediaPlayer.getPlayStateChanged() == 3 || mMediaPlayer.getPlayStateChanged() == 2
                    || mMediaPlayer.getPlayStateChanged() == 7)) {
                if (mShowing) {
                    hideController();
                } else {
                    showController();
                }
            }
            onClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d("双击");
            onDoubleClick();
            return true;
        }

        /**
         * e1 is the down event of the drag, so oldX and oldY are where the finger first landed and
         * y is its current height; distanceX and distanceY are only the change since the previous
         * scroll event.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {

            // While sliding is disabled, every drag is ignored.
            if (!slidingTag) {
                return false;
            }
            float oldX = e1.getX(), oldY = e1.getY();
            int y = (int) e2.getY();
            int windowWidth = getWidth();
            int windowHeight = getHeight();

            if (firstStart) {

                // (oldY - y) / windowHeight is the share of the view height moved upward since
                // touch-down, positive when the finger rises; for example, 200 px up on a 600 px
                // view gives about 0.33.
                if (scrollTag == 1) {  // 滑动调整音量
                    onVolumeSlide((oldY - y) / windowHeight);
                } else if (scrollTag == 2) {  // 滑动调整亮度
                    onBrightnessSlide((oldY - y) / windowHeight);
                } else if (scrollTag == 3) {  // 滑动调整进度
                    onVideoSpeed(distanceX);
                }
            } else {
                // Zones use thirds of the width, rounded down by integer division. On a 900 px
                // wide view, a mostly vertical drag that starts right of x 600 sets volume, and
                // one that starts left of x 300 sets brightness.
                if (oldX > windowWidth * 2 / 3 && Math.abs(distanceY) > Math.abs(distanceX)) {  // 滑动调整音量
                    scrollTag = 1;
                } else if (oldX < windowWidth / 3 && Math.abs(distanceY) > Math.abs(distanceX)) {  // 滑动调整亮度
                    scrollTag = 2;
                } else if (oldX > windowWidth / 7 && oldX < windowWidth * 6 / 7 && oldY < windowHeight * 4 / 5 && Math.abs(distanceX) > Math.abs(distanceY)) {  // x轴左右滑动
                    // 直播/监控类型或播放未就绪时不允许调整进度
                    if ((videoType == ChsVideoType.VIDEO_TYPE_LIVE) ||
                            (videoType == ChsVideoType.VIDEO_TYPE_MONITORING) || (videoType == ChsVideoType.VIDEO_TYPE_LIVE_EMPTY
                            || mMediaPlayer.getPlayStateChanged() == 0 || mMediaPlayer.getPlayStateChanged() == 5 || mMediaPlayer.getPlayStateChanged() == -1 || mMediaPlayer.getPlayStateChanged() == 1)) {
                        // Returning here leaves firstStart false, so the next scroll event
                        // classifies the drag again.
                        return false;
                    }
                    // A seek drag must start between 1/7 and 6/7 of the width and in the top 4/5
                    // of the height, and it must be mostly horizontal. Periodic progress updates
                    // stop while seeking and are restarted in endGesture.
                    cancelUpdateProgressTimer();
                    scrollTag = 3;
                    mSpeed = 0;
                }
                // This is set even when no zone matched, so that drag stays at scrollTag 0 and is
                // ignored until the finger lifts.
                firstStart = true;
            }
            return true;
        }
    }

    // 调整音量
    private void onVolumeSlide(float percent) {
        // The start volume is read once per drag, and each event sets the volume to the start
        // value plus percent of max, so the result depends on total travel, not on step size.
        // Example: max 15, start 5, percent 0.33 gives 9.95, which is shown as 66 and set as 9.
        float max = mMediaPlayer.getMaxVolume();
        if (volumes == -1) {
            volumes = mMediaPlayer.getVolume();
            // A negative reading is treated as 0.
            if (volumes < 0) {
                volumes = 0;
            }

            // The first event shows the starting level before the change is applied.
            showChangeVolume((int) (100 * volumes / max));
        }
        float index = percent * max + volumes;
        if (index < 0) {
            index = 0;
        }
        // Clamps the result to the range 0 to max.
        float v = Math.max(0, Math.min(max, index));
        showChangeVolume((int) ((double) v / max * 100));
        mMediaPlayer.setVolume((int) v);
    }

    protected abstract void showChangeVolume(int progress);

    protected abstract void hideChangeVolume();

    // 调整亮度
    private void onBrightnessSlide(float percent) {
        // Brightness is a window attribute between 0 and 1. The start value is captured once per
        // drag, and each event sets start plus percent, clamped to 0.01 to 1. Example: start 0.5
        // and percent 0.25 give 0.75, shown as 75.
        Window window = VideoUtil.scanForActivity(getContext()).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (mBrightness < 0) {
            mBrightness = attributes.screenBrightness;
            if (mBrightness <= 0.00f) { // 不调整屏幕亮度的话默认亮度是0或-1
                mBrightness = 0.5f;
            }
            if (mBrightness < 0.01f) {
                mBrightness = 0.01f;
            }
        }
        attributes.screenBrightness = mBrightness + percent;
        if (attributes.screenBrightness > 1.0f) {
            attributes.screenBrightness = 1.0f;
        } else if (attributes.screenBrightness < 0.01f) {
            attributes.screenBrightness = 0.01f;
        }

        showChangeBrightness((int) (attributes.screenBrightness * 100));

        // The changed attributes only take effect once they are written back with setAttributes.
        Window window2 = VideoUtil.scanForActivity(getContext()).getWindow();
        window2.setAttributes(attributes);
    }

    protected abstract void showChangeBrightness(int progress);

    protected abstract void hideChangeBrightness();

    // 控制进度
    protected abstract void showChangePosition(long duration, long currentDuration);

    protected abstract void hideChangePosition();

    // 直播调整进度
    protected abstract void showChsPosition(float distanceX);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP or ACTION_CANCEL ends any volume, brightness or seek gesture, because the
        // detector has no end-of-scroll callback.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        // The event still goes to the detector, and to FrameLayout's own handling when the
        // detector did not consume it.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // 手指抬起,隐藏显示手势框
    private void endGesture() {
        // Only DEFAULT and VIDEO types commit the seek target; other seek drags just hide the
        // position view. Resetting every field makes the next drag start unclassified and capture
        // volume and brightness afresh.
        if (scrollTag == 1) {
            hideChangeVolume();
        } else if (scrollTag == 2) {
            hideChangeBrightness();
        } else if (scrollTag == 3) {
            if (videoType == ChsVideoType.VIDEO_TYPE_DEFAULT || videoType == ChsVideoType.VIDEO_TYPE_VIDEO) {
                mMediaPlayer.seekTo(mNewPosition);
            }
            hideChangePosition();
            startUpdateProgressTimer();
        }
        mBrightness = -1;
        volumes = -1;
        scrollTag = 0;
        firstStart = false;
        mSpeed = 0;
    }

    /**
     * distanceX is the previous x minus the current x, so a positive value means the finger moved
     * left and the seek goes back. Each event shifts mSpeed by 5 * duration / 1000 ms, half a
     * percent of the duration, and the target is recomputed from the current position. Example: a
     * duration of 200000 ms gives 1000 ms steps, so three rightward events from 50000 give 53000.
     */
    private void onVideoSpeed(float x) {
        switch (videoType) {
            case ChsVideoType.VIDEO_TYPE_DEFAULT:
            case ChsVideoType.VIDEO_TYPE_VIDEO:
                long duration = mMediaPlayer.getDuration();
                long currentPosition = mMediaPlayer.getCurrentPosition();
                mNewPosition = currentPosition;
                if (x > 0) {
                    mSpeed = (int) (mSpeed - 5 * duration / 1000);
                } else if (x < 0) {
                    mSpeed = (int) (mSpeed + 5 * duration / 1000);
                }
                mNewPosition += mSpeed;
                // The sign of the total offset picks the bound: forward targets are capped at
                // duration, backward ones stop at 0.
                if (mSpeed > 0) {
                    mNewPosition = Math.min(duration, mNewPosition);
                    showChangePosition(duration, mNewPosition);
                } else {
                    mNewPosition = Math.max(0, mNewPosition);
                    showChangePosition(duration, mNewPosition);
                }
                break;
            // These types pass the raw distance to showChsPosition and never set mNewPosition.
            case ChsVideoType.VIDEO_TYPE_HK:
            case ChsVideoType.VIDEO_TYPE_HK_R:
            case ChsVideoType.VIDEO_TYPE_SHIYI:
                showChsPosition(x);
                break;
        }
    }

    /**
     * The repeating progress timer and its task are set to null on cancel, because a cancelled
     * Timer or TimerTask cannot be scheduled again.
     */
    private Timer mUpdateProgressTimer;
    private TimerTask mUpdateProgressTimerTask;

    /**
     * Not started for LIVE, MONITORING, SHIYI or LIVE_EMPTY. Any running timer is cancelled first,
     * so at most one runs. The task fires at once and then every 1000 ms on the timer's background
     * thread, and post moves updateProgress onto the UI thread.
     */
    protected void startUpdateProgressTimer() {
        if ((videoType == ChsVideoType.VIDEO_TYPE_LIVE) ||
                (videoType == ChsVideoType.VIDEO_TYPE_MONITORING) || (videoType == ChsVideoType.VIDEO_TYPE_SHIYI) || (videoType == ChsVideoType.VIDEO_TYPE_LIVE_EMPTY)) {
            return;
        }
        cancelUpdateProgressTimer();
        if (mUpdateProgressTimer == null) {
            mUpdateProgressTimer = new Timer();
        }
        if (mUpdateProgressTimerTask == null) {
            mUpdateProgressTimerTask = new TimerTask() {
                @Override
                public void run() {
                    BaseVideoController.this.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgress();
                        }
                    });
                }
            };
        }
        mUpdateProgressTimer.schedule(mUpdateProgressTimerTask, 0, 1000);
        LogUtil.d("开启进度计时器");
    }

    /**
     * 取消更新进度的计时器。
     */
    protected void cancelUpdateProgressTimer() {
        LogUtil.d("关闭进度计时器");
        if (mUpdateProgressTimer != null) {
            mUpdateProgressTimer.cancel();
            mUpdateProgressTimer = null;
        }
        if (mUpdateProgressTimerTask != null) {
            mUpdateProgressTimerTask.cancel();
            mUpdateProgressTimerTask = null;
        }
    }

//    **************************************延迟控制小窗口的控制栏的显示和隐藏*******************************************//

    /**
     * 开始定时隐藏
     */
    public void startDismissTopBottomTimer() {
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            mDismissTopBottomCountDownTimer = new CountDownTimer(mDefaultTimeout, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mShowing = false;
                    hide();
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    /**
     * 取消定时隐藏
     */
    public void cancelDismissTopBottomTimer() {
        // The instance is kept so that startDismissTopBottomTimer can start it again.
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
        }
    }
}
