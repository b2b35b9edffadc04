/*
 * Plays one video from the fragment's arguments, read once in init during onCreateView. init wires
 * a completion relay, builds a ChsVideoController with title, type and UI flags and hides four of
 * its buttons, applies a PlayerConfig, attaches the controller, then playVideo starts playback by
 * a path chosen from videoType. The controller's back action leaves full screen first; otherwise
 * it hands the current position and type to OnVideoBackListener, or, with no listener, returns
 * them as the activity result and finishes the activity. onPause, onResume and onDestroy pause,
 * start and release the view.
 */
package com.bravinex.video.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravinex.video.R;
import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;
import com.bravinex.video.videoplayer.controller.ChsVideoController;
import com.bravinex.video.videoplayer.player.PlayerConfig;
import com.bravinex.video.videoplayer.view.BaseVideoView;
import com.bravinex.video.videoplayer.view.ChsVideoView;

public class VideoFragment extends Fragment {

    private int videoType;
    private ChsVideoView videoView;
    private ChsVideoController mchMediaController;
    private String videoUrl;
    private String videoTitle;
    private BaseVideoView.OnCompletionListener mOnCompletionListener;
    private boolean RTSP;
    private boolean lockRotatingUi;
    private boolean isRotating;
    private boolean automaticPlay;
    private boolean audioPlay;
    /**
     * Start offset parsed by VideoUtil.getInts from the string argument "resumePoint", default
     * "0".
     */
    private int resumePoint;
    private VideoFragment.OnVideoBackListener onVideoBackListener;
    private boolean requestedOrientation;//方向

    /**
     * 视频返回数据事件
     */
    public interface OnVideoBackListener {
        /**
         * resumePoint is the string produced by getVideoDuration.
         */
        void videoBackListener(String resumePoint, int videoType);
    }

    public VideoFragment.OnVideoBackListener getVideoBackListener() {
        return onVideoBackListener;
    }

    public void setVideoBackListener(VideoFragment.OnVideoBackListener onVideoBackListener) {
        this.onVideoBackListener = onVideoBackListener;
    }

    /**
     * @param url       视频链接
     * @param title     视频标题
     * @param videoType 视频类型
     */
    public static VideoFragment newInstance(String url, String title, int videoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoType", videoType);
        bundle.putString("videoUrl", url);
        bundle.putString("videoTitle", title);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the three-argument factory plus "resumePoint", under the key init reads. Flags such
     * as RTSP or automaticPlay are not put here, so init falls back to its defaults.
     */
    public static VideoFragment newInstance(String url, String title, int videoType, String resumePoint) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoType", videoType);
        bundle.putString("videoUrl", url);
        bundle.putString("videoTitle", title);
        bundle.putString("resumePoint", resumePoint);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init needs videoView, so it must run after the lookup.
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        videoView = (ChsVideoView) view.findViewById(R.id.videoView);
        init();
        return view;
    }

    private void init() {
        // With no arguments every field keeps its Java default, not the defaults below: videoType
        // 0, automaticPlay false, isRotating false, resumePoint 0.
        Bundle args = getArguments();
        if (args != null) {
            RTSP = args.getBoolean("RTSP", false);
            lockRotatingUi = args.getBoolean("lockRotatingUi", false);
            isRotating = args.getBoolean("isRotating", true);
            videoUrl = args.getString("videoUrl");
            videoTitle = args.getString("videoTitle");
            // Default 3 is one of the types whose position getVideoDuration reads from videoView.
            videoType = args.getInt("videoType", 3);
            automaticPlay = args.getBoolean("automaticPlay", true);//默认自动播放
            resumePoint = VideoUtil.getInts(args.getString("resumePoint", "0"));
            audioPlay = args.getBoolean("audioPlay", false);//默认关闭音频播放
            requestedOrientation = args.getBoolean("requestedOrientation", false);//方向
        }
        // The relay reads mOnCompletionListener only when playback completes, so
        // setCompletionListener may be called after init.
        videoView.setOnCompletionListener(new BaseVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LogUtil.d("播放结束");
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mchMediaController = new ChsVideoController(getActivity());
        mchMediaController.setTitle(videoTitle);
        mchMediaController.setVideoType(videoType);
        mchMediaController.setLockRotatingUi(lockRotatingUi);
        mchMediaController.setBackListener(true);
        mchMediaController.setAudioPlay(audioPlay);
        mchMediaController.setOnVideoBack(new ChsVideoController.OnVideoBack() {
            @Override
            public void VideoBack() {
                // In full screen the back action only toggles full screen off and keeps the
                // fragment open.
                if (videoView.isFullScreen()) {
                    mchMediaController.doStartStopFullScreen();
                } else if (onVideoBackListener != null) {
                    onVideoBackListener.videoBackListener(getVideoDuration(), getVideoType());
                } else {
                    // Fallback when no listener is set: the same "resumePoint" and "videoType"
                    // keys VideoFullScreenActivity uses are set as the host activity's result
                    // before it finishes.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("resumePoint", getVideoDuration());
                    bundle.putInt("videoType", getVideoType());
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        mchMediaController.setRequestedOrientation(requestedOrientation);
        mchMediaController.getController_btn_grid().setVisibility(View.GONE);
        mchMediaController.getController_btn_like().setVisibility(View.GONE);
        mchMediaController.getController_btn_projection().setVisibility(View.GONE);
        mchMediaController.getController_btn_share().setVisibility(View.GONE);
        /**播放配置*/
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        if (automaticPlay) {
            builder.setLooping();
        }
        // Auto-rotate is enabled only if rotation is not locked and isRotating is true (default
        // true). VideoFullScreenActivity sets lockRotatingUi true and isRotating false, so it
        // never gets auto-rotate.
        if (!lockRotatingUi && isRotating) {
            builder.autoRotate();
        }
        if (RTSP) {
            //播放rtsp
            builder.enableRtsp();
        }
        // The config is applied before the controller is attached and before playVideo starts
        // playback.
        videoView.setPlayerConfig(builder.build());//常用配置

        videoView.setVideoController(mchMediaController);
        playVideo();
    }

    private void playVideo() {
        // Type 2 hands the URL to the controller; types 4 and 5 pass URL and resumePoint to
        // setHkUrl; every other type starts on the view and then seeks to resumePoint.
        switch (videoType) {
            case 2:
                mchMediaController.setChsPlayUrl(videoUrl);
                break;
            case 4://海康视频
            case 5://海康视频
                mchMediaController.setHkUrl(videoUrl, resumePoint, 0);
                break;
            default:
                videoView.startPlayUrl(videoUrl);
                videoView.setSeek(resumePoint);
                break;
        }
    }

    /**
     * 视频不同状态取播放时长
     */
    public String getVideoDuration() {
        // Returns the current playback position, not the length: types 4 and 5 ask the controller,
        // 3 and 6 ask the view, and any other type, for example 2, yields "0".
        long posLong = 0;
        switch (videoType) {
            case 4://海康视频
            case 5://海康视频
                posLong = mchMediaController.getHkProgress();
                break;
            case 3:
            case 6:
                posLong = videoView.getCurrentPosition();
                break;
            default:

                break;
        }
        return String.valueOf(posLong);
    }

    /**
     * 视频类型
     */
    public int getVideoType() {
        return videoType;
    }

    /**
     * 设置静音
     */
    public void setVolume(boolean b) {
        // videoView is only assigned in onCreateView, so calls before that are ignored.
        if (videoView != null) {
            videoView.setMute(b);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No null check: relies on onCreateView having assigned videoView.
        videoView.release();
    }

    public ChsVideoView getVideoView() {
        return videoView;
    }

    public ChsVideoController getMchMediaController() {
        return mchMediaController;
    }

    public BaseVideoView.OnCompletionListener getCompletionListener() {
        return mOnCompletionListener;
    }

    public void setCompletionListener(BaseVideoView.OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }
}
