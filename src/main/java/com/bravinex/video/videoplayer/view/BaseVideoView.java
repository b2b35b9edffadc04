/*
 * Wraps an IjkPlayer in a view. start or refresh calls startPrepare, which builds or resets the
 * player, attaches the TextureView's surface and prepares asynchronously; the player's callbacks
 * then move mCurrentPlayState, and every change goes through setPlayState so the controller and
 * keep-screen-on follow. A start or seek asked for before preparation ends is remembered in
 * mStartRequested and mCurrentPosition and applied in onPrepared. Full screen, from a button or
 * from device rotation under autoRotate, moves mPlayerContainer, which holds both picture and
 * controller, between this view and the decor view, and release takes everything back to
 * STATE_IDLE.
 */
package com.bravinex.video.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;
import com.bravinex.video.videoplayer.controller.BaseVideoController;
import com.bravinex.video.videoplayer.listener.PlayerListener;
import com.bravinex.video.videoplayer.player.AbstractPlayer;
import com.bravinex.video.videoplayer.player.IjkPlayer;
import com.bravinex.video.videoplayer.player.PlayerConfig;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view: drives an IjkPlayer built from the PlayerConfig, draws it on a TextureView, and
 * reports play states (STATE_*) and player modes (PLAYER_*) to its controller, which sits over
 * the picture in the same container. Full screen moves that container into the activity's
 * decor view and back.
 */
public class BaseVideoView extends FrameLayout implements MediaPlayerControl, PlayerListener {

    /**
     * setPlayState relies on this numeric order: every value from STATE_PLAYING upward except
     * PAUSED and PLAYBACK_COMPLETED keeps the screen on, which includes BUFFERING and BUFFERED.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /**
     * Player modes sent to the controller through onPlayModeChanged and kept in
     * mCurrentPlayerState, separate from the play state.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /**
     * Read by RenderView.onMeasure; DEFAULT keeps the video's own aspect ratio, fitted inside the
     * container.
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    /** 播放完成 */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /** 加载完成 */
    public interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Null until the first startPrepare and again after release; every use either checks it or
     * goes through isInPlaybackState, which does.
     */
    protected AbstractPlayer mMediaPlayer;
    /**
     * initPlayer reads the codec, looping and RTSP options only when a player is created, so a
     * config set after the first prepare affects only the next player; autoRotate applies at once.
     */
    protected PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    protected BaseVideoController mVideoController;
    /**
     * Holds the render view, kept at index 0 under everything, and the controller; full screen
     * moves this container, not the BaseVideoView itself.
     */
    protected FrameLayout mPlayerContainer;
    protected String mUrl;
    protected Map<String, String> mHeaders;
    /** Position to seek to once prepared (ms). */
    protected long mCurrentPosition;
    /**
     * Last value passed to setPlayState; isInPlaybackState and isRefresh decide from it.
     */
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    protected boolean mIsMute;
    protected int mScreenScale = SCREEN_SCALE_DEFAULT;
    /** start was asked for, so playback begins once prepared; pause clears it. */
    private boolean mStartRequested;
    private boolean mIsLocked;
    /**
     * Decor view flags saved by startFullScreen and restored by stopFullScreen.
     */
    private int mSystemUiVisibility;
    private RenderView mRenderView;
    /**
     * The first texture the render view produced; kept across re-attachment so the picture
     * survives moving the container, and released only in release.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private final AudioManager mAudioManager;
    private OrientationEventListener mOrientationListener;
    /**
     * Last direction acted on (0, 90 or 270); -1 until the first reading, so the first recognised
     * direction always acts.
     */
    private int mOrientation = -1;
    private OnCompletionListener mOnCompletionListener;
    private OnPreparedListener mOnPreparedListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The black background shows around a video fitted with bars.
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
        // When not yet attached, onAttachedToWindow calls updateOrientationListener later, so a
        // config set early still takes effect.
        if (isAttachedToWindow()) updateOrientationListener();
    }

    public void setVideoController(BaseVideoController controller) {
        // The old controller leaves the container first so only one sits over the picture.
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The new controller learns the current mode at once, so one added while in full
            // screen starts in its full-screen layout.
            controller.onPlayModeChanged(mCurrentPlayerState);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setPlayUrl(String url) {
        mUrl = url;
    }

    /**
     * Headers are kept for every later startPrepare; setPlayUrl(String) alone leaves them
     * unchanged.
     */
    public void setPlayUrl(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    @Override
    public void start() {
        // Set first so that, when preparation is under way or about to start, onPrepared begins
        // playback.
        mStartRequested = true;
        // IDLE covers a fresh view and one after release. In ERROR or PREPARING only the flag
        // changes; PREPARED, PAUSED, BUFFERING, BUFFERED and PLAYBACK_COMPLETED start the player
        // directly.
        if (mMediaPlayer == null || mCurrentPlayState == STATE_IDLE) {
            startPrepare();
        } else if (isInPlaybackState()) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /** Resumes after pause, e.g. from onResume; while preparing it lets playback begin. */
    public void resume() {
        // During preparation it only sets the flag and leaves the start to onPrepared; a completed
        // video is not restarted, so resuming after the end keeps it at its end.
        if (mCurrentPlayState == STATE_PREPARING) {
            mStartRequested = true;
        } else if (isInPlaybackState() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED && !isPlaying()) {
            start();
        }
    }

    @Override
    public void pause() {
        // Clearing the flag also cancels a start still waiting on preparation, so onPrepared will
        // then only apply a queued seek.
        mStartRequested = false;
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public void refresh() {
        // Starts from the beginning: a queued seek is dropped and preparation is redone even when
        // a player exists, through reset in startPrepare.
        mCurrentPosition = 0;
        mStartRequested = true;
        startPrepare();
    }

    @Override
    public boolean isRefresh() {
        // True for the states with nothing prepared or nothing left to play: idle, failed or
        // finished.
        return mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR
                || mCurrentPlayState == STATE_PLAYBACK_COMPLETED;
    }

    /** Creates (or resets) the player, sets the data source and prepares it asynchronously. */
    protected void startPrepare() {
        // Without a URL nothing changes, not even the state, so the controller sees no event.
        if (TextUtils.isEmpty(mUrl)) {
            LogUtil.e("播放地址为空");
            return;
        }
        // A first call builds the player from the current config; later calls reset the existing
        // one and keep its options.
        if (mMediaPlayer == null) {
            initPlayer();
        } else {
            mMediaPlayer.reset();
        }
        // The render view is created once; on later prepares the surface made earlier is set on
        // the player again after the reset. If no texture exists yet, the texture listener sets
        // the surface when it appears.
        if (mRenderView == null) {
            addRenderView();
        } else if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        // PREPARING is set before the data source, so an error reported during setDataSource
        // overwrites it with ERROR and the check below sees it.
        setPlayState(STATE_PREPARING);
        mMediaPlayer.setDataSource(mUrl, mHeaders);
        // A data source that fails has already reported the error.
        if (mCurrentPlayState == STATE_ERROR) return;
        mMediaPlayer.prepareAsync();
    }

    protected void initPlayer() {
        mMediaPlayer = new IjkPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        // RTSP must be known before initPlayer, which applies the options.
        mMediaPlayer.setEnableRtsp(mPlayerConfig.enableRtsp);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setEnableMediaCodec(mPlayerConfig.enableMediaCodec);
        mMediaPlayer.setLooping(mPlayerConfig.isLooping);
        if (mIsMute) mMediaPlayer.setVolume(0f, 0f);
    }

    private void addRenderView() {
        // Scale copied in so a setRenderScale made before the view existed still applies.
        mRenderView = new RenderView(getContext());
        mRenderView.mScale = mScreenScale;
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (mSurfaceTexture != null) {
                    // Re-attached after a move (full screen): keep the frames of the old texture.
                    mRenderView.setSurfaceTexture(mSurfaceTexture);
                    return;
                }
                // First texture: wrapped in a Surface and given to the player if one exists.
                mSurfaceTexture = surfaceTexture;
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning false keeps the texture alive after the view detaches, which the
                // re-attach branch above depends on.
                return false; // released in release()
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Index 0 puts the picture under the controller, which may already be in the container.
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void release() {
        // Leaves full screen first so the container is back in this view and the decor flags are
        // restored before the parts are taken out.
        if (mIsFullScreen) stopFullScreen();
        if (mMediaPlayer != null) {
            // Each part is nulled so the next start builds everything again through startPrepare
            // and addRenderView.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mStartRequested = false;
        // Back to IDLE so the next start prepares anew, and the controller is told.
        setPlayState(STATE_IDLE);
    }

    protected boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED, BUFFERING and BUFFERED count; calls into
        // the player for position, duration and seeking are made only in these.
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PREPARING;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        // For example STATE_BUFFERING (6) keeps the screen on, while PAUSED (4) and PREPARED (2)
        // do not.
        mPlayerContainer.setKeepScreenOn(playState >= STATE_PLAYING && playState != STATE_PAUSED
                && playState != STATE_PLAYBACK_COMPLETED);
        if (mVideoController != null) mVideoController.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) mVideoController.onPlayModeChanged(playerState);
    }

    @Override
    public int getPlayStateChanged() {
        return mCurrentPlayState;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // 0 before preparation ends or after an error, so a controller can poll it at any time.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Seeks now when prepared, otherwise once prepared. */
    @Override
    public void seekTo(long pos) {
        // A position queued here is applied and cleared in onPrepared; a later call overwrites an
        // earlier one.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        } else {
            mCurrentPosition = pos;
        }
    }

    @Override
    public int getBufferedPercentage() {
        // Unlike position and duration, this asks the player in any state as long as one exists.
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public long getTcpSpeed() {
        return mMediaPlayer != null ? mMediaPlayer.getTcpSpeed() : 0;
    }

    @Override
    public int getMaxVolume() {
        // Volume works on the system music stream, so it changes the device volume for every app,
        // not only this player.
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(int volume) {
        // Flags 0 changes the level without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    @Override
    public boolean getMediaControllerLock() {
        return mIsLocked;
    }

    /** Locked, the view does not follow the device's rotation. */
    @Override
    public void setMediaControllerLock(boolean isLock) {
        mIsLocked = isLock;
    }

    // ****************************** 全屏 ******************************

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void startFullScreen() {
        // Returns early when already full screen or not inside an activity; then mIsFullScreen
        // stays false and the controller is not told.
        if (mIsFullScreen) return;
        Activity activity = VideoUtil.scanForActivity(getContext());
        if (activity == null) return;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mSystemUiVisibility = decorView.getSystemUiVisibility();
        // Hides status and navigation bars; the sticky immersive flag lets a swipe show them
        // briefly without leaving this mode.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A view can have only one parent, so the container leaves this view before joining the
        // decor view; the render view and controller move with it.
        removeView(mPlayerContainer);
        decorView.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        if (!mIsFullScreen) return;
        Activity activity = VideoUtil.scanForActivity(getContext());
        // If no activity can be found, the view stays in full screen.
        if (activity == null) return;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(mSystemUiVisibility);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        decorView.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    // ****************************** 自动旋转 ******************************

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-enables the listener each time the view is attached; detaching disables it so no
        // sensor callbacks arrive while off screen.
        updateOrientationListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOrientationListener != null) mOrientationListener.disable();
    }

    private void updateOrientationListener() {
        // The listener is created once and reused; turning autoRotate off only disables it.
        if (mPlayerConfig.autoRotate) {
            if (mOrientationListener == null) {
                mOrientationListener = new OrientationEventListener(getContext()) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        onDeviceOrientationChanged(orientation);
                    }
                };
            }
            mOrientationListener.enable();
        } else if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    /**
     * Turning the device to landscape enters full screen and back to portrait leaves it. Only a
     * change of direction acts, so a full screen chosen by button stays while the device is
     * held upright.
     */
    protected void onDeviceOrientationChanged(int degrees) {
        // While locked, readings are ignored and mOrientation is not updated, so after unlocking
        // the first reading acts only if it differs from the last direction recorded before the
        // lock.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || mIsLocked) return;
        // Three 40-degree bands, e.g. 95 gives 90 and 265 gives 270; readings between bands, such
        // as 45 or 180, give -1 and are ignored, so a half-turned device changes nothing.
        int orientation = degrees >= 340 || degrees <= 20 ? 0
                : degrees >= 250 && degrees <= 290 ? 270
                : degrees >= 70 && degrees <= 110 ? 90 : -1;
        // Repeated readings in the same band act only once.
        if (orientation == -1 || orientation == mOrientation) return;
        mOrientation = orientation;
        Activity activity = VideoUtil.scanForActivity(getContext());
        if (activity == null) return;
        // Turning back upright leaves full screen and requests portrait only when full screen is
        // on.
        if (orientation == 0) {
            if (mIsFullScreen) {
                stopFullScreen();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            // startFullScreen returns at once when already full screen, but the orientation
            // request still applies, so turning from one landscape side to the other only flips
            // the activity.
            activity.setRequestedOrientation(orientation == 270
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            startFullScreen();
        }
    }

    // ****************************** 播放器回调 ******************************

    @Override
    public void onPrepared() {
        // PREPARED is reported before the queued seek and start, so the controller and the
        // prepared listener see it first.
        setPlayState(STATE_PREPARED);
        if (mOnPreparedListener != null) mOnPreparedListener.onPrepared();
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo(mCurrentPosition);
            mCurrentPosition = 0;
        }
        // Without a start request the player stays PREPARED, e.g. after pause during preparation.
        if (mStartRequested) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onError() {
        // ERROR makes isInPlaybackState false, so start does nothing until refresh prepares again.
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onCompletion() {
        // Drops any seek still queued, so a later prepare starts from the beginning.
        mCurrentPosition = 0;
        setPlayState(STATE_PLAYBACK_COMPLETED);
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion();
    }

    @Override
    public void onInfo(int what, int extra) {
        // Only buffering start and end change state; other info codes are ignored. BUFFERED is its
        // own state, not a return to PLAYING, though both keep the screen on and count as playback
        // states.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // The render view's onMeasure uses these on the next layout; with no render view the sizes
        // are dropped.
        if (mRenderView != null) {
            mRenderView.mVideoWidth = width;
            mRenderView.mVideoHeight = height;
            mRenderView.requestLayout();
        }
    }

    protected void setRenderScale(int screenScale) {
        // Stored so a render view created later gets it in addRenderView.
        mScreenScale = screenScale;
        if (mRenderView != null) {
            mRenderView.mScale = screenScale;
            mRenderView.requestLayout();
        }
    }

    /** TextureView sized to the video by the screen scale, centred in the container. */
    private static class RenderView extends TextureView {
        /**
         * Zero until onVideoSizeChanged; while either is zero the view takes the full size it is
         * offered.
         */
        int mVideoWidth;
        int mVideoHeight;
        int mScale;

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Spec sizes are used whatever the mode, so the view starts from all the space offered
            // and only shrinks one side, or grows it for center crop.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                // Container 1080x1920 with a 1920x1080 video under DEFAULT: ratio 1.78, wider is
                // false (1080 > 3413), so height = 1080 / 1.78 = 607, giving 1080x607. CENTER_CROP
                // flips the choice to width = 1920 * 1.78 = 3413, giving 3413x1920, which
                // overflows and is centred by its Gravity.CENTER layout params.
                float ratio = (float) mVideoWidth / mVideoHeight;
                if (mScale == SCREEN_SCALE_16_9) ratio = 16f / 9;
                else if (mScale == SCREEN_SCALE_4_3) ratio = 4f / 3;
                else if (mScale == SCREEN_SCALE_MATCH_PARENT) ratio = 0;
                else if (mScale == SCREEN_SCALE_ORIGINAL) {
                    // Never larger than the video, e.g. a 640x360 video in 1080x1920 gets 640x360;
                    // in a smaller container each side is capped on its own, so the aspect ratio
                    // can change.
                    width = Math.min(width, mVideoWidth);
                    height = Math.min(height, mVideoHeight);
                    ratio = 0;
                }
                if (ratio > 0) {
                    // Fit inside the container, or cover it for center crop.
                    boolean wider = width > height * ratio;
                    if (wider != (mScale == SCREEN_SCALE_CENTER_CROP)) width = (int) (height * ratio);
                    else height = (int) (width / ratio);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
