/*
 * A video player's control overlay: it binds the widgets of one layout and shows or hides its
 * layers (loading, error, completed, top and bottom bars, gesture hint, volume and clarity panels)
 * in response to integer play-state and play-mode codes. Button taps either act on mMediaPlayer
 * directly or are forwarded to optional callback interfaces that the host sets; every callback is
 * null-checked, so an unset one makes its button do nothing. Progress display and seeking depend
 * on videoType: for types 3 and 6 this class computes percentages and seeks itself, and for other
 * types it hands the work to base-class methods. initView must bind the widgets before any other
 * method runs, because later code uses them without null checks.
 */
package com.bravinex.video.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravinex.video.R;
import com.bravinex.video.bean.BitRateBean;
import com.bravinex.video.ui.VerticalSeekBar;
import com.bravinex.video.ui.adapter.ClarityAdapter;
import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;

import java.util.List;

/**
 * Acts as the listener for the main progress bar itself; the volume bar gets its own anonymous
 * listener in initClickListener.
 */
public class ChsVideoController extends ChsLiveOfBackSeeController implements SeekBar.OnSeekBarChangeListener {

    private LinearLayout controller_layout_completed;
    private LinearLayout controller_layout_error;
    private LinearLayout controller_layout_top;
    private LinearLayout controller_layout_bottom;
    private LinearLayout controller_layout_loading;
    private LinearLayout controller_layout_sliding;
    private ImageView controller_image_icon;
    private ImageView controller_image_bg;
    private TextView controller_btn_replay;
    private TextView controller_btn_retry;
    private TextView controller_title;
    private TextView controller_currentTime;
    private TextView controller_endTime;
    private TextView controller_sliding_text;
    private SeekBar controller_seekBar;
    private TextView controller_load;
    private TextView controller_text_error;
    private ImageView controller_btn_play;
    private ImageView controller_audio;
    private LinearLayout controller_layout_timeout;
    private Button controller_btn_timeout_refresh;
    private Button controller_btn_timeout_add;
    private LinearLayout controller_layout_volume;
    private FrameLayout controller_layout_bitrate;
    private ListView controller_list;
    private VerticalSeekBar controller_seekBar_volume;
    private ImageView controller_btn_lock;
    private ImageView controller_btn_rotating;
    private TextView controller_btn_bitrate;
    private ImageView controller_btn_volume;
    private ImageView controller_btn_share;
    private ImageView controller_btn_projection;
    private ImageView controller_btn_like;
    private ImageView controller_btn_grid;
    private ImageView controller_btn_back;
    private ImageView controller_top_image;

    /**
     * When true, the back button calls onVideoBack if that callback is set, instead of using the
     * built-in fullscreen-exit or finish behaviour.
     */
    private boolean isBackListener;//返回键事件触发
    /**
     * Kept in step with the visibility of controller_audio by setAudioPlay.
     */
    private boolean audioPlay;//音频模式
    private ImageView controller_start;


    /**
     * Index of the selected clarity entry: the first entry flagged default in setClarityList (0 if
     * none is flagged), then the last item the user tapped.
     */
    private int defaultPos;
    /**
     * Second argument to the bitrate callback on an item tap. It is taken from playUrl for
     * videoType 2 and from the seek bar for types 4 and 5; for other types it keeps its previous
     * value, starting at 0.
     */
    private int ClarityDelay;
    private ClarityAdapter clarityAdapter;
    /**
     * Becomes true once setClarityList gets a non-empty list, and nothing in this class sets it
     * back; onPlayModeChanged checks it to decide whether the bitrate button shows.
     */
    private boolean bitrateTag;
    /**
     * When true, the rotate and lock buttons stay hidden in fullscreen, both in showController and
     * in play mode 11.
     */
    private boolean lockRotatingUi;


    /**
     * The callback fields are public, so a host can assign them directly or through the setters
     * below; all are read at tap time, so replacing one takes effect on the next tap.
     */
    public OnVideoGrid onVideoGrid;//网格模式
    public OnVideoLock onVideoLock;//锁屏
    public OnVideoShare onVideoShare;//分享
    public OnVideoBack onVideoBack;//返回
    public OnVideoProjectIon onVideoProjectIon;//投屏
    public OnVideoLike onVideoLike;//点赞

    //超时刷新按钮事件
    public onTimeOutRefreshClick onTimeOutRefreshClick;
    public onTimeOutAddClick onTimeOutAddClick;
    //码率切换回调
    public VideoBrOnClickListener onVideoBrClickListener;
    //双击事件回调
    public onVideoDoubleClick onVideoDoubleClick;
    //点击事件回调
    public onVideoClick onVideoClick;

    /**
     * Called from the onDoubleClick override when the gesture handling reports a double tap.
     */
    public interface onVideoDoubleClick {

        void onDoubleClick();
    }

    /**
     * Called from the onClick override for a single tap on the controller.
     */
    public interface onVideoClick {

        void onClick();
    }

    //码率回调
    public interface VideoBrOnClickListener {
        /***
         * 事件回调监听
         * @param position 码率位置
         * @param progress 拖动进直播条度(回退直播模式)
         */

        void videoBrOnClickListener(int position, int progress);
    }

    //超时刷新按钮事件
    public interface onTimeOutRefreshClick {

        void onRefresh();
    }

    /**
     * Fired by the add button on the timeout layer; its partner onTimeOutRefreshClick serves the
     * refresh button on the same layer.
     */
    public interface onTimeOutAddClick {

        void onAdd();
    }

    /**
     * Fired by the grid button.
     */
    public interface OnVideoGrid {

        void videoGrid();
    }

    /**
     * setClarityList fires this callback once with the default index, but only if it is already
     * set, so set it before supplying the list to receive that first notification.
     */
    public void setOnVideoBrClickListener(VideoBrOnClickListener onVideoBrClickListener) {
        this.onVideoBrClickListener = onVideoBrClickListener;
    }

    public OnVideoGrid getOnVideoGrid() {
        return onVideoGrid;
    }

    public void setOnVideoGrid(OnVideoGrid onVideoGrid) {
        this.onVideoGrid = onVideoGrid;
    }

    /**
     * Receives the lock state as read back from the player after the lock button toggles it.
     */
    public interface OnVideoLock {

        void VideoLock(boolean isLock);
    }

    public OnVideoLock getOnVideoLock() {
        return onVideoLock;
    }

    public void setOnVideoLock(OnVideoLock onVideoLock) {
        this.onVideoLock = onVideoLock;
    }

    public interface OnVideoShare {

        void videoShare();
    }

    public OnVideoShare getOnVideoShare() {
        return onVideoShare;
    }

    public void setOnVideoShare(OnVideoShare onVideoShare) {
        this.onVideoShare = onVideoShare;
    }

    /**
     * Used only while isBackListener is true; otherwise the back button ignores it.
     */
    public interface OnVideoBack {

        void VideoBack();
    }

    public OnVideoBack getOnVideoBack() {
        return onVideoBack;
    }

    public void setOnVideoBack(OnVideoBack onVideoBack) {
        this.onVideoBack = onVideoBack;
    }


    public interface OnVideoProjectIon {

        void videoProjectIon();
    }

    public OnVideoProjectIon getOnVideoProjectIon() {
        return onVideoProjectIon;
    }

    public void setOnVideoProjectIon(OnVideoProjectIon onVideoProjectIon) {
        this.onVideoProjectIon = onVideoProjectIon;
    }


    public interface OnVideoLike {

        void videoLike();
    }

    public OnVideoLike getOnVideoLike() {
        return onVideoLike;
    }

    public void setOnVideoLike(OnVideoLike onVideoLike) {
        this.onVideoLike = onVideoLike;
    }

    public onVideoDoubleClick getOnVideoDoubleClick() {
        return onVideoDoubleClick;
    }

    public void setOnVideoDoubleClick(onVideoDoubleClick onVideoDoubleClick) {
        this.onVideoDoubleClick = onVideoDoubleClick;
    }

    public onVideoClick getOnVideoClick() {
        return onVideoClick;
    }

    public void setOnVideoClick(onVideoClick onVideoClick) {
        this.onVideoClick = onVideoClick;
    }

    //超时刷新按钮事件
    public onTimeOutRefreshClick getOnTimeOutRefreshClick() {
        return onTimeOutRefreshClick;
    }

    public void setOnTimeOutRefreshClick(onTimeOutRefreshClick onTimeOutRefreshClick) {
        this.onTimeOutRefreshClick = onTimeOutRefreshClick;
    }

    public void setOnTimeOutAddClick(onTimeOutAddClick onTimeOutAddClick) {
        this.onTimeOutAddClick = onTimeOutAddClick;
    }

    /**
     * These field initializers run after the superclass constructor returns, so the animations are
     * not yet loaded while that constructor runs. The same two Animation objects are shared by the
     * top and bottom bars.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chs_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.chs_anim_alpha_out);

    /**
     * All three constructors only delegate, so all setup happens in the base class and the
     * overridden hooks below.
     */
    public ChsVideoController(Context context) {
        super(context);
    }

    public ChsVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChsVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout must contain every id that initView looks up; a missing id leaves a null field,
     * and later code uses these fields without checks.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.chs_controller;
    }

    @Override
    protected void initView() {
        controller_image_bg = findViewById(R.id.controller_image_bg);
        controller_layout_completed = findViewById(R.id.controller_layout_completed);
        controller_layout_error = findViewById(R.id.controller_layout_error);
        controller_layout_top = findViewById(R.id.controller_layout_top);
        controller_layout_bottom = findViewById(R.id.controller_layout_bottom);
        controller_layout_loading = findViewById(R.id.controller_layout_loading);
        controller_layout_sliding = findViewById(R.id.controller_layout_sliding);
        controller_image_icon = findViewById(R.id.controller_image_icon);
        controller_btn_replay = findViewById(R.id.controller_btn_replay);
        controller_btn_retry = findViewById(R.id.controller_btn_retry);
        controller_title = findViewById(R.id.controller_title);
        controller_currentTime = findViewById(R.id.controller_currentTime);
        controller_endTime = findViewById(R.id.controller_endTime);
        controller_sliding_text = findViewById(R.id.controller_sliding_text);
        controller_seekBar = findViewById(R.id.controller_seekBar);
        controller_load = findViewById(R.id.controller_load);
        controller_text_error = findViewById(R.id.controller_text_error);
        controller_btn_play = findViewById(R.id.controller_btn_play);
        controller_audio = findViewById(R.id.controller_audio);
        controller_layout_timeout = findViewById(R.id.controller_layout_timeout);
        controller_btn_timeout_refresh = findViewById(R.id.controller_btn_timeout_refresh);
        controller_btn_timeout_add = findViewById(R.id.controller_btn_timeout_add);
        controller_layout_volume = findViewById(R.id.controller_layout_volume);
        controller_layout_bitrate = findViewById(R.id.controller_layout_bitrate);
        controller_list = findViewById(R.id.controller_list);
        controller_btn_bitrate = findViewById(R.id.controller_btn_bitrate);
        controller_seekBar_volume = findViewById(R.id.controller_seekBar_volume);
        controller_btn_lock = findViewById(R.id.controller_btn_lock);
        controller_btn_rotating = findViewById(R.id.controller_btn_rotating);
        controller_btn_volume = findViewById(R.id.controller_btn_volume);
        controller_start = findViewById(R.id.controller_start);
        controller_btn_share = findViewById(R.id.controller_btn_share);
        controller_btn_projection = findViewById(R.id.controller_btn_projection);
        controller_btn_like = findViewById(R.id.controller_btn_like);
        controller_btn_grid = findViewById(R.id.controller_btn_grid);
        controller_btn_back = findViewById(R.id.controller_btn_back);
        controller_top_image = findViewById(R.id.controller_top_image);

        // The main seek bar and the two time labels go to the base class before the listeners are
        // attached; the callback wiring in initClickListener depends on every field above being
        // bound.
        setControllerView(controller_seekBar, controller_currentTime, controller_endTime);
        initClickListener();
    }

    private void initClickListener() {
        // Progress changes, touch start and touch release on the main bar reach this class's
        // SeekBar.OnSeekBarChangeListener methods further down.
        controller_seekBar.setOnSeekBarChangeListener(this);

        controller_btn_timeout_refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeOutRefreshClick != null) {
                    onTimeOutRefreshClick.onRefresh();
                }
            }
        });

        controller_btn_timeout_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTimeOutAddClick != null) {
                    onTimeOutAddClick.onAdd();
                }

            }
        });

        controller_seekBar_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) return;
                // Maps a 0–100 percent to the player's volume scale using integer division:
                // progress 50 with a maximum of 15 gives 750 / 100 = 7. The next lines clamp the
                // result to the range 0 to the maximum.
                int volume = progress * mMediaPlayer.getMaxVolume() / 100;
                if (volume < 0) {
                    volume = 0;
                }
                volume = Math.min(mMediaPlayer.getMaxVolume(), volume);
                //设置音量
                mMediaPlayer.setVolume(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing the auto-hide timer while the volume bar is held, and restarting it on
                // release, keeps the bars on screen during the adjustment.
                cancelDismissTopBottomTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startDismissTopBottomTimer();
            }
        });

        controller_layout_bitrate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the panel's own background closes the clarity panel; taps on list items
                // are handled by the item listener set in setClarityList.
                if (controller_layout_bitrate.getVisibility() == VISIBLE) {
                    setViewVisibility(controller_layout_bitrate, false);// 关闭码率层
                }
            }
        });

        controller_btn_bitrate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewVisibility(controller_layout_bitrate, true);// 打开码率层
            }
        });

        controller_btn_rotating.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen switching is done by the base class's toggle, the same one the non-TV
                // back path uses.
                doStartStopFullScreen();
            }
        });

        controller_btn_lock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set to the state being switched to: a locked controller gets the
                // unlock icon as it is unlocked. The callback then receives the player's flag read
                // after the change.
                if (mMediaPlayer.getMediaControllerLock()) {
                    controller_btn_lock.setBackgroundResource(R.drawable.unlock_screen_n);
                    mMediaPlayer.setMediaControllerLock(false);
                } else {
                    controller_btn_lock.setBackgroundResource(R.drawable.lock_screen_n);
                    mMediaPlayer.setMediaControllerLock(true);
                }
                if (onVideoLock != null) {
                    onVideoLock.VideoLock(mMediaPlayer.getMediaControllerLock());

                }
            }
        });

        controller_btn_volume.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller_layout_volume.getVisibility() == GONE) {
                    // Turns the current volume into a percent before the panel opens, e.g. volume
                    // 7 of maximum 15 gives 700 / 15 = 46. The division assumes getMaxVolume is
                    // not zero.
                    controller_seekBar_volume.setProgress(mMediaPlayer.getVolume() * 100 / mMediaPlayer.getMaxVolume());
                    setViewVisibility(controller_layout_volume, true);// 打开音量
                } else {
                    setViewVisibility(controller_layout_volume, false);// 关闭音量
                }
            }
        });

        controller_btn_projection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoProjectIon != null) {
                    onVideoProjectIon.videoProjectIon();
                }
            }
        });
        controller_btn_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoShare != null) {
                    onVideoShare.videoShare();
                }
            }
        });
        controller_btn_like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoLike != null) {
                    onVideoLike.videoLike();
                }
            }
        });
        controller_btn_grid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoGrid != null) {
                    onVideoGrid.videoGrid();
                }
            }
        });

        controller_btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of preference: the onVideoBack callback (only when isBackListener is
                // true), then leaving fullscreen, then finishing the host Activity. In fullscreen
                // the TV flag chooses between the player's stopFullScreen and the base toggle. If
                // no Activity is found in the context, the tap does nothing.
                if (isBackListener) {
                    if (onVideoBack != null) {
                        onVideoBack.VideoBack();
                    } else if (mMediaPlayer.isFullScreen()) {
                        if (TV) {
                            mMediaPlayer.stopFullScreen();
                        } else {
                            doStartStopFullScreen();
                        }
                    } else {
                        Activity activity = VideoUtil.scanForActivity(getContext());
                        if (activity == null) return;
                        activity.finish();
                    }
                } else {
                    if (mMediaPlayer.isFullScreen()) {
                        if (TV) {
                            mMediaPlayer.stopFullScreen();
                        } else {
                            doStartStopFullScreen();
                        }
                    } else {
                        Activity activity = VideoUtil.scanForActivity(getContext());
                        if (activity == null) return;
                        activity.finish();
                    }
                }
            }
        });

        controller_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts playback directly; controller_start is hidden again when state 1
                // (preparing) arrives.
                mMediaPlayer.start();
            }
        });

        controller_top_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the top-right image and clears its background with resource 0, so it shows
                // nothing until the host sets a new one through getController_top_image.
                setViewVisibility(controller_top_image, false);// 关闭右上角按钮
                controller_top_image.setBackgroundResource(0);
            }
        });

        controller_btn_play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon is not changed here; it changes when the player reports state 3 or
                // 4 to onPlayStateChanged.
                doPauseResume();
            }
        });
        controller_btn_replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay (after completion) and retry (after error) both ask the player to
                // refresh.
                mMediaPlayer.refresh();
            }
        });

        controller_btn_retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMediaPlayer.refresh();
            }
        });

    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden view takes no layout space.
     * onPlayModeChanged calls setVisibility(INVISIBLE) directly on the seek bar when the bar
     * should keep its space.
     */
    private void setViewVisibility(View view, boolean vis) {
        view.setVisibility(vis ? View.VISIBLE : View.GONE);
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
     * Shows or hides both bars together with the shared fade animations. The lock button follows
     * the bars only in fullscreen and only when lockRotatingUi is false. Hiding also closes the
     * volume panel, while showing leaves it closed.
     */
    private void showController(boolean isShow) {
        setViewVisibility(controller_layout_top, isShow);
        controller_layout_top.startAnimation(isShow ? mShowAnim : mHideAnim);
        setViewVisibility(controller_layout_bottom, isShow);
        controller_layout_bottom.startAnimation(isShow ? mShowAnim : mHideAnim);
        if (mMediaPlayer.isFullScreen() && !lockRotatingUi) {
            setViewVisibility(controller_btn_lock, isShow);
        }
        if (!isShow) {
            setViewVisibility(controller_layout_volume, false);
        }
    }

    /**
     * Only the listed codes change the view, and any other code is ignored. Per the existing
     * labels, -1 is error, 1 preparing, 3 playing, 4 paused and 5 completed; 6 shows the buffering
     * text and 7 hides the loading layer.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1://错误视图
                // Stops the progress timer and hides the bars before showing the error layer, so
                // the last progress stays frozen under it.
                setViewVisibility(controller_layout_loading, false);
                cancelUpdateProgressTimer();
                hide();
                setViewVisibility(controller_layout_error, true);
                break;
            case 1://准备播放
                // Preparing resets every overlay, including the error, completed, clarity and
                // volume layers and the cover image, so nothing left from a previous error or
                // completion stays on screen.
                setViewVisibility(controller_layout_loading, true);
                controller_load.setText("正在准备...");
                setViewVisibility(controller_image_bg, false);
                setViewVisibility(controller_layout_error, false);
                setViewVisibility(controller_layout_completed, false);
                setViewVisibility(controller_layout_top, false);
                setViewVisibility(controller_layout_bottom, false);
                setViewVisibility(controller_layout_sliding, false);
                setViewVisibility(controller_layout_bitrate, false);// 关闭码率层
                setViewVisibility(controller_layout_volume, false);// 关闭音量层
                setViewVisibility(controller_start, false);
                break;
            case 2:
                // Starts the progress timer; it is stopped again only in the error and completed
                // states.
                startUpdateProgressTimer();
                break;
            case 3://视频播放中
                setViewVisibility(controller_layout_loading, false);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_pause);
                // While playing, the auto-hide timer runs; the paused case cancels it so the bars
                // stay visible.
                startDismissTopBottomTimer();
                break;
            case 4://视频暂停
                setViewVisibility(controller_layout_loading, false);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_play);
                cancelDismissTopBottomTimer();
                break;
            case 6:
                setViewVisibility(controller_layout_loading, true);
                controller_btn_play.setImageResource(R.drawable.vod_play_icon_pause);
                controller_load.setText("正在缓冲...");
                // Logs the player's TCP speed each time buffering starts.
                LogUtil.d("缓冲:" + mMediaPlayer.getTcpSpeed());
                break;
            case 7:
                setViewVisibility(controller_layout_loading, false);
                break;
            case 5://播放完成视图
                // Like the error case, but it shows the cover image with the completed layer,
                // whose replay button calls refresh.
                cancelUpdateProgressTimer();
                hide();
                setViewVisibility(controller_image_bg, true);
                setViewVisibility(controller_layout_completed, true);
                break;
        }
    }

    /**
     * Only modes 10 and 11 are handled. For videoType 0 or 1, both hide the bitrate button and
     * make the seek bar INVISIBLE. Mode 10 always hides volume, lock, the top image and both time
     * labels, while mode 11 restores them for the other video types.
     */
    @Override
    public void onPlayModeChanged(int playMode) {
        switch (playMode) {
            case 10:
                setViewVisibility(controller_btn_back, true);// 返回键
                if (videoType == 0 || videoType == 1) {
                    setViewVisibility(controller_btn_bitrate,false);
                    controller_seekBar.setVisibility(INVISIBLE);
                } else {
                    // The bitrate button appears only after a clarity list has been supplied
                    // through setClarityList.
                    if (bitrateTag) {
                        setViewVisibility(controller_btn_bitrate, true);
                    } else {
                        setViewVisibility(controller_btn_bitrate, false);
                    }
                }
                setViewVisibility(controller_top_image, false);
                setViewVisibility(controller_btn_volume, false);// 音量
                setViewVisibility(controller_btn_lock, false);// 锁住屏幕
                setViewVisibility(controller_layout_volume, false);// 关闭音量层

                setViewVisibility(controller_endTime, false);// 总长度
                setViewVisibility(controller_currentTime, false);// 开始时间
                break;
            case 11:
                setViewVisibility(controller_btn_back, true);// 返回键
                if (videoType == 0 || videoType == 1) {
                    setViewVisibility(controller_btn_volume, false);// 音量
                    setViewVisibility(controller_btn_bitrate, false);// 码率
                    setViewVisibility(controller_btn_lock, false);// 锁住屏幕
                    setViewVisibility(controller_layout_volume, false);// 关闭音量层
                    setViewVisibility(controller_endTime, false);// 总长度
                    setViewVisibility(controller_currentTime, false);// 开始时间
                    setViewVisibility(controller_top_image, false);
                    controller_seekBar.setVisibility(INVISIBLE);
                } else {
                    // With lockRotatingUi set, both fullscreen-only buttons stay hidden, matching
                    // the same check in showController.
                    if (lockRotatingUi) {
                        setViewVisibility(controller_btn_rotating, false);// 横/竖屏切换
                        setViewVisibility(controller_btn_lock, false);// 锁住屏幕
                    } else {
                        setViewVisibility(controller_btn_rotating, true);// 横/竖屏切换
                        // The lock button is shown only if the bars are on screen, because
                        // showController shows and hides it together with the bars.
                        if (ismShowing()) {
                            setViewVisibility(controller_btn_lock, true);// 锁住屏幕
                        }
                    }
                    setViewVisibility(controller_btn_volume, true);// 音量
                    if (bitrateTag) {
                        setViewVisibility(controller_btn_bitrate, true);
                    } else {
                        setViewVisibility(controller_btn_bitrate, false);
                    }
                    setViewVisibility(controller_endTime, true);// 总长度
                    setViewVisibility(controller_currentTime, true);// 开始时间
                }
                break;
        }

    }

    /***
     * 初始化ImageView 背景
     ***/
    @Override
    public ImageView getCoverView() {
        // The cover image that state 1 (preparing) hides and state 5 (completed) shows.
        return controller_image_bg;
    }

    @Override
    public void setTitle(String title) {
        controller_title.setText(title);
    }

    /**
     * 更新进度，包括进度条进度，展示的当前播放位置时长，总时长等
     */
    @Override
    protected void updateProgress() {

        // For videoType 3 and 6 the percent is computed here: position 30000 of duration 120000
        // gives 100 × 30000 / 120000 = 25. All other types go to updateChsProgress. With a
        // duration of 0, the float division gives NaN or Infinity, which the int cast turns into 0
        // or Integer.MAX_VALUE.
        float position = mMediaPlayer.getCurrentPosition();
        if (videoType != 3 && videoType != 6) {
            updateChsProgress(position);
        } else {
            long duration = mMediaPlayer.getDuration();
            controller_currentTime.setText(VideoUtil.formatTime((long) position));
            controller_endTime.setText(VideoUtil.formatTime(duration));

            //更新进度
            controller_seekBar.setProgress((int) (100f * position / duration));
        }
    }
    @Override
    protected void showChangePosition(long duration, long newPositionProgress) {
        // The hint layer is shown only on the first call of a gesture, so repeated moves only
        // update the icon and the text.
        if (controller_layout_sliding.getVisibility() != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true);// 滑条
        }
        // The icon compares the target with the current position: a target past it shows
        // fast-forward, any other shows rewind.
        if (newPositionProgress > mMediaPlayer.getCurrentPosition()) {
            controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_ff);// 快进图片
        } else {
            controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_fb);// 回退图片
        }
        controller_sliding_text.setText(VideoUtil.formatTime(newPositionProgress) + "/" + VideoUtil.formatTime(duration));

        // Same percent formula as updateProgress: target 45000 of duration 90000 gives 50. The
        // percent is passed to setCurrentTime.
        int progress = (int) (100f * newPositionProgress / duration);
        controller_seekBar.setProgress(progress);
        setCurrentTime(progress);
    }
    @Override
    protected void showChsPosition(float distance) {
        // The first call of a gesture finds the layer hidden; for videoType 2 that call also saves
        // the bar's current progress into oldProgress before chsSliding runs.
        if (controller_layout_sliding.getVisibility() != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true);// 滑条
            if (videoType == 2) {
                oldProgress = controller_seekBar.getProgress();
            }
        }
        // A positive distance shows the rewind icon and a negative one shows fast-forward; a
        // distance of 0 keeps whichever icon was last set.
        if (distance > 0) {
            controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_fb);// 回退图片
        } else if (distance < 0) {
            controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_ff);// 快进图片
        }
        chsSliding(distance, controller_sliding_text);
    }
    @Override
    protected void hideChangePosition() {
        setViewVisibility(controller_layout_sliding, false);
        // Types 2, 4 and 5 end the gesture with onStopTracking, the same call a seek-bar release
        // makes for every type except 3 and 6.
        if (videoType == 2 || videoType == 4 || videoType == 5) {
            onStopTracking();
        }

    }


    @Override
    protected void showChangeVolume(int newVolume) {
        if (controller_layout_sliding.getVisibility() != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true);// 滑条
        }
        controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_vol);// 音量图片
        // The value arrives already as a percent and is shown as is, e.g. 40 shows "40%".
        controller_sliding_text.setText(newVolume + "%");
    }
    @Override
    protected void hideChangeVolume() {
        setViewVisibility(controller_layout_sliding, false);// 关闭滑条
    }
    @Override
    protected void showChangeBrightness(int newBrightness) {
        if (controller_layout_sliding.getVisibility() != View.VISIBLE) {
            setViewVisibility(controller_layout_sliding, true);// 打开滑条
        }
        controller_image_icon.setImageResource(R.mipmap.vod_playing_icon_light);// 亮度图片
        controller_sliding_text.setText(newBrightness + "%");
    }
    @Override
    protected void hideChangeBrightness() {
        setViewVisibility(controller_layout_sliding, false);// 关闭滑条
    }
    @Override
    protected void onDoubleClick() {
        // Gesture taps are only forwarded; without a callback set they do nothing here.
        if (onVideoDoubleClick != null) {
            onVideoDoubleClick.onDoubleClick();
        }
    }
    @Override
    protected void onClick() {
        if (onVideoClick != null) {
            onVideoClick.onClick();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the time label; progress values set by updateProgress or
        // showChangePosition arrive with fromUser false and are ignored.
        if (!fromUser) {
            return;
        }
        setCurrentTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.d("onStartTrackingTouch");
        // The touch start is handed to the base class; the matching release below either hands it
        // on too or seeks directly.
        onStartTracking();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.d("onStopTrackingTouch");
        // For videoType 3 and 6 the seek is done here: duration 120000 with progress 25 of maximum
        // 100 gives 120000 × 25 / 100 = 30000. Long arithmetic keeps the product from overflowing
        // int. Both timers restart afterwards.
        if (videoType != 3 && videoType != 6) {
            onStopTracking();
        } else {
            long duration = mMediaPlayer.getDuration();
            long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
            mMediaPlayer.seekTo(newPosition);
            startDismissTopBottomTimer();
            startUpdateProgressTimer();
        }

    }
    /*********
     * 布局设置方法
     */

    public void setClarityList(List<BitRateBean> list) {
        // A null or empty list returns early and leaves any earlier adapter, label and bitrateTag
        // as they were.
        if (list == null || list.isEmpty()) {
            return;
        }
        bitrateTag = true;
        setViewVisibility(controller_btn_bitrate, true);
        defaultPos = 0;//设置默认下标
        // The first entry flagged default wins; if none is flagged, index 0 is used. Each call
        // builds a new adapter and replaces the item listener.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isDefault()) {
                defaultPos = i;
                break;
            }
        }
        //数据适配
        clarityAdapter = new ClarityAdapter(getContext());
        clarityAdapter.setData(list);
        clarityAdapter.setPos(defaultPos);
        //设置默认文字码率
        controller_btn_bitrate.setText(list.get(defaultPos).getTitle());
        controller_list.setAdapter(clarityAdapter);
        controller_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap updates the selection in the adapter, the button label and defaultPos,
                // and closes the panel before the callback is fired.
                BitRateBean bitRateBean = (BitRateBean) parent.getAdapter().getItem(position);
                defaultPos = position;
                clarityAdapter.setPos(position);
                clarityAdapter.notifyDataSetChanged();
                controller_btn_bitrate.setText(bitRateBean.getTitle());
                setViewVisibility(controller_layout_bitrate, false);// 关闭码率层
                if (videoType == 2) {
                    // For videoType 2 the value comes from VideoUtil.getDelay on playUrl with the
                    // key "delay", converted by VideoUtil.getInts.
                    String delay = VideoUtil.getDelay(playUrl, "delay");
                    ClarityDelay = VideoUtil.getInts(delay);
                } else if (videoType == 5 || videoType == 4) {
                    ClarityDelay = controller_seekBar.getProgress();
                }
                if (onVideoBrClickListener != null) {
                    onVideoBrClickListener.videoBrOnClickListener(position, ClarityDelay);
                }
            }
        });
        //设置回调
        if (onVideoBrClickListener != null) {
            // The first notification always passes 0 as progress, whatever the video type.
            onVideoBrClickListener.videoBrOnClickListener(defaultPos, 0);
        }

    }

    /**
     * 设置播放错误提示
     */
    public void setErrorTitle(String text) {
        // Null or empty text is ignored, so the previous error message stays.
        if (TextUtils.isEmpty(text)) return;
        controller_text_error.setText(text);
    }

    public boolean isLockRotatingUi() {
        return lockRotatingUi;
    }

    /**
     * Only stores the flag; it takes effect the next time showController runs or play mode 11 is
     * applied.
     */
    public void setLockRotatingUi(boolean lockRotatingUi) {
        this.lockRotatingUi = lockRotatingUi;
    }

    public boolean isBackListener() {
        return isBackListener;
    }

    /**
     * Read at each back-button tap, so it can be changed at any time.
     */
    public void setBackListener(boolean backListener) {
        isBackListener = backListener;
    }

    public boolean isAudioPlay() {
        return audioPlay;
    }

    /**
     * Updates the audio icon immediately, so it must be called after initView has bound
     * controller_audio.
     */
    public void setAudioPlay(boolean audioPlay) {
        this.audioPlay = audioPlay;
        if (audioPlay) {
            controller_audio.setVisibility(VISIBLE);
        } else {
            controller_audio.setVisibility(GONE);
        }
    }

    /**
     * These getters give the host direct access to views whose content this class does not manage,
     * such as the timeout layer and the top-right image.
     */
    public LinearLayout getController_layout_timeout() {
        return controller_layout_timeout;
    }

    public ImageView getController_top_image() {
        return controller_top_image;
    }

    public ImageView getController_btn_share() {
        return controller_btn_share;
    }

    public ImageView getController_btn_projection() {
        return controller_btn_projection;
    }

    public ImageView getController_btn_like() {
        return controller_btn_like;
    }

    public ImageView getController_btn_grid() {
        return controller_btn_grid;
    }

    public ImageView getController_btn_back() {
        return controller_btn_back;
    }
}
