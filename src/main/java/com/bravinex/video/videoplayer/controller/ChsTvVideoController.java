/*
 * A TV remote-control overlay for the video player. It binds its views, shows or hides the
 * loading, error, completed and top/bottom panels for each numeric play state, and keeps the seek
 * bar and time labels in step with the player. It turns remote keys into refresh, play/pause,
 * show-overlay and stepped seeking. State is shared with the parent: videoType, mShowing and
 * dynamicTag. The seek started on the first left/right key press is ended in onKeyUp, so the two
 * key handlers must run as a pair.
 */
package com.bravinex.video.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravinex.video.R;
import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;

public class ChsTvVideoController extends ChsLiveOfBackSeeController implements SeekBar.OnSeekBarChangeListener {
    /**
     * Cover image: hidden when state 1 starts and shown again on completion, and returned by
     * getCoverView.
     */
    private ImageView controller_image_bg;
    //遥控器显示的play/pause按钮
    private ImageView controller_btn_play;
    //返回按钮
    private ImageView controller_btn_back;
    //顶部视频标题
    private TextView controller_title;
    //快进/快退的显示view
    private LinearLayout controller_layout_sliding;
    private TextView controller_sliding_text;
    //当前播放的时间
    private TextView controller_currentTime;
    //显示的总时间
    private TextView controller_endTime;
    //遥控快进快退的进度条
    private SeekBar controller_seekBar;
    //重新播放
    private TextView controller_btn_replay;
    //重试
    private TextView controller_btn_retry;
    //加载中的view
    private LinearLayout controller_layout_loading;
    /**
     * Label inside the loading panel, rewritten by onPlayStateChanged to tell the preparing wait
     * apart from the buffering wait.
     */
    private TextView controller_load;
    //报错的view
    private LinearLayout controller_layout_error;
    private TextView controller_text_error;
    //播放完成view
    private LinearLayout controller_layout_completed;
    //头部view
    private LinearLayout controller_layout_top;
    private ImageView controller_image_icon;
    //底部view
    private LinearLayout controller_layout_bottom;
    /**
     * Each animation is loaded once and shared by the top and bottom bars, so both fade with the
     * same animation object.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chs_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chs_anim_alpha_out);

    public ChsTvVideoController(Context context) {
        super(context);
    }

    public ChsTvVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChsTvVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chs_controller_tv;
    }

    @Override
    protected void initView() {
        // Lets the overlay take focus even in touch mode, so remote key events reach onKeyDown and
        // onKeyUp.
        setFocusableInTouchMode(true);
        // Inherited flag set to true for this TV controller.
        TV = true;
        controller_image_bg = findViewById(R.id.controller_image_bg);
        controller_layout_completed = findViewById(R.id.controller_layout_completed);
        controller_layout_error = findViewById(R.id.controller_layout_error);
        controller_layout_top = findViewById(R.id.controller_layout_top);
        controller_layout_bottom = findViewById(R.id.controller_layout_bottom);
        controller_layout_loading = findViewById(R.id.controller_layout_loading);
        controller_layout_sliding = findViewById(R.id.controller_layout_sliding);
        controller_image_icon = findViewById(R.id.controller_image_icon);
        controller_btn_replay = findViewById(com.bravinex.video.R.id.controller_btn_replay);
        controller_btn_retry = findViewById(R.id.controller_btn_retry);
        controller_btn_back = findViewById(R.id.controller_btn_back);
        controller_title = findViewById(R.id.controller_title);
        controller_currentTime = findViewById(com.bravinex.video.R.id.controller_currentTime);
        controller_endTime = findViewById(R.id.controller_endTime);
        controller_sliding_text = findViewById(R.id.controller_sliding_text);
        controller_seekBar = findViewById(R.id.controller_seekBar);
        controller_load = findViewById(R.id.controller_load);
        controller_text_error = findViewById(R.id.controller_text_error);
        controller_btn_play = findViewById(R.id.controller_btn_play);
        // Gives the seek bar and both time labels to the parent, which uses them for its own
        // progress handling.
        setControllerView(controller_seekBar, controller_currentTime, controller_endTime);
        // Must run after every findViewById above, because the listeners are attached to the views
        // just looked up.
        initClickListener();
    }

    private void initClickListener() {
        controller_seekBar.setOnSeekBarChangeListener(this);
        controller_btn_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                doPauseResume();
            }
        });
        controller_btn_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay and retry both call refresh on the media player, so one path serves the
                // completed screen and the error screen.
                mMediaPlayer.refresh();
            }
        });
        controller_btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks the context up to its hosting activity; if none is found the back button
                // does nothing.
                Activity activity = VideoUtil.scanForActivity(getContext());
                if (activity == null) return;
                activity.finish();
            }
        });

        controller_btn_retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMediaPlayer.refresh();
            }
        });

    }

    /**
     * Hidden views use GONE rather than INVISIBLE, so they also give up their layout space.
     */
    private void setViewVisibility(View view, boolean isVisible) {
        view.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    protected void show() {
        showController(true);
    }

    @Override
    protected void hide() {
        showController(false);
    }

    /**
     * The play button appears or disappears without animation, while the top and bottom bars also
     * fade in or out.
     */
    private void showController(boolean isVisible) {
        setViewVisibility(controller_btn_play, isVisible);
        setViewVisibility(controller_layout_top, isVisible);
        controller_layout_top.startAnimation(isVisible ? mShowAnim : mHideAnim);
        setViewVisibility(controller_layout_bottom, isVisible);
        controller_layout_bottom.startAnimation(isVisible ? mShowAnim : mHideAnim);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // State 1 shows only the loading panel with the preparing text and hides the cover,
            // error, completed, top, bottom and sliding panels.
            case 1:
                setViewVisibility(controller_layout_loading, true);
                controller_load.setText("正在准备...");
                setViewVisibility(controller_image_bg, false);
                setViewVisibility(controller_layout_error, false);
                setViewVisibility(controller_layout_completed, false);
                setViewVisibility(controller_layout_top, false);
                setViewVisibility(controller_layout_bottom, false);
                setViewVisibility(controller_layout_sliding, false);
                break;
            // State 6 shows the loading panel with the buffering text and sets the play button to
            // the pause icon; the TCP speed is only logged.
            case 6:
                setViewVisibility(controller_layout_loading, true);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_pause);
                controller_load.setText("正在缓冲...");
                LogUtil.d("缓冲:" + mMediaPlayer.getTcpSpeed());
                break;
            // State 2 only starts the progress timer, which drives updateProgress.
            case 2:
                startUpdateProgressTimer();
                break;
            // State 3 hides the loading panel, shows the pause icon and starts the timer that
            // dismisses the bars.
            case 3:
                setViewVisibility(controller_layout_loading, false);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_pause);
                startDismissTopBottomTimer();
                break;
            // State 4 shows the play icon and cancels the dismiss timer, so the bars stay up while
            // paused.
            case 4:
                setViewVisibility(controller_layout_loading, false);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_play);
                cancelDismissTopBottomTimer();
                break;
            case 7:
                setViewVisibility(controller_layout_loading, false);
                break;
            // State 5 stops progress updates, hides the bars and shows the cover with the
            // completed panel.
            case 5:
                cancelUpdateProgressTimer();
                hide();
                setViewVisibility(controller_image_bg, true);
                setViewVisibility(controller_layout_completed, true);
                break;
            // State -1 clears the loading panel, stops progress updates and shows the error panel
            // over the hidden bars.
            case -1:
                setViewVisibility(controller_layout_loading, false);
                cancelUpdateProgressTimer();
                hide();
                setViewVisibility(controller_layout_error, true);
                break;
        }
    }


    @Override
    public void onPlayModeChanged(int playMode) {
        // Mode 10 hides both time labels. Mode 11 shows them and takes focus, except when
        // videoType is 0.
        switch (playMode) {
            case 10:
                setViewVisibility(controller_endTime, false);
                setViewVisibility(controller_currentTime, false);
                break;
            case 11:
                if (videoType != 0) {
                    setViewVisibility(controller_endTime, true);
                    setViewVisibility(controller_currentTime, true);
                    requestFocus();
                }
                break;
        }

    }

    @Override
    public ImageView getCoverView() {
        return controller_image_bg;
    }


    //这是顶部标题
    @Override
    public void setTitle(String title) {
        controller_title.setText(title);
    }


    @Override
    protected void updateProgress() {
        // Position is read as a float, so the progress below is computed in floating point before
        // it is cast to int.
        float currentPosition = mMediaPlayer.getCurrentPosition();
        if (videoType == 3 || videoType == 6) {
            long duration = mMediaPlayer.getDuration();
            // Example: a max of 1000, a position of 30000 and a duration of 120000 give 1000 *
            // 30000 / 120000 = 250.
            int progress = (int) (controller_seekBar.getMax() * currentPosition / duration);
            controller_currentTime.setText(VideoUtil.formatTime((long) currentPosition));
            controller_endTime.setText(VideoUtil.formatTime(duration));
            //移动进度
            controller_seekBar.setProgress(progress);
        } else updateChsProgress(currentPosition);

    }

    /**
     * These gesture feedback hooks and click hooks have empty bodies here, so position, volume,
     * brightness, click and double-click callbacks draw nothing on this overlay.
     */
    @Override
    protected void showChangePosition(long duration, long newPositions) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolume) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightness) {
    }


    @Override
    protected void hideChangeBrightness() {
    }

    @Override
    protected void showChsPosition(float newPositions) {
    }

    @Override
    protected void onDoubleClick() {
    }

    @Override
    protected void onClick() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, such as updateProgress or the key handler, arrive with fromUser
        // false and are ignored here. The key handler calls setCurrentTime itself.
        if (!fromUser) {
            return;
        }
        setCurrentTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.d("onStartTrackingTouch");
        onStartTracking();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.d("onStopTrackingTouch");
        onStopTracking();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyDown");
        // For videoType 0, 1 and 7 every key goes straight to the parent, skipping all the remote
        // handling below.
        if (videoType == 1 || videoType == 0 || videoType == 7) {
            return super.onKeyDown(keyCode, event);
        }
        //返回、音量、菜单、通话键交给父类处理
        boolean mIsDispatched = keyCode != KeyEvent.KEYCODE_BACK
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
                && keyCode != KeyEvent.KEYCODE_MENU
                && keyCode != KeyEvent.KEYCODE_CALL
                && keyCode != KeyEvent.KEYCODE_ENDCALL;
        // Back, volume, menu and call keys are passed on unchanged.
        if (!mIsDispatched) {
            return super.onKeyDown(keyCode, event);
        } else {
            //播放/暂停
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                    || keyCode == KeyEvent.KEYCODE_SPACE
                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                    || keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                    || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                    || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                //播放器未准备情况下刷新
                if (mMediaPlayer.isRefresh()) {
                    // When the player reports that it needs a refresh, the confirm key reloads it.
                    // Otherwise the key toggles playback if the overlay is up, or just shows the
                    // overlay.
                    mMediaPlayer.refresh();
                } else if (mShowing) doPauseResume();
                else showController();

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // When the overlay is hidden, the first left or right press only shows it and does
                // not seek.
                if (!mShowing) {
                    showController();
                } else {
                    // dynamicTag makes sure onStartTracking runs once per held key, not once per
                    // repeat event; onKeyUp clears it.
                    if (!dynamicTag) {
                        onStartTracking();
                        dynamicTag = true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (controller_seekBar.getProgress() > 0) {
                            // Each press moves the bar by 4 units, and SeekBar clamps to 0..max.
                            // Example: with max 100 and progress 98, a right press ends at 100.
                            controller_seekBar.setProgress(controller_seekBar.getProgress() - 4);
                        }
                    } else {
                        if (controller_seekBar.getProgress() < controller_seekBar.getMax()) {
                            controller_seekBar.setProgress(controller_seekBar.getProgress() + 4);
                        }
                    }
                    // The displayed time comes from the new bar value, because the programmatic
                    // setProgress above skips onProgressChanged.
                    setCurrentTime(controller_seekBar.getProgress());

                }
            } else {
                // Any other key goes to the parent. Keys handled above fall through to return
                // true, which marks them consumed.
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyUp");
        if (videoType == 1 || videoType == 0 || videoType == 7) {
            return super.onKeyUp(keyCode, event);
        }
        // Cleared for every key release, not just left or right, so the next left/right press
        // starts a new tracking session.
        dynamicTag = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Ends the seek session begun in onKeyDown.
            onStopTracking();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
