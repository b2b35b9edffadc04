/*
 * TV variant of the fragment player: reads its arguments once in init during onCreateView, sets up
 * a ChsTvVideoController with a hide timeout, title and type, applies a PlayerConfig and starts
 * playback by videoType. After playback starts it may request focus on a caller-supplied view
 * after a delay and may enter full screen at once. The start offset comes from "startPos", and
 * there is no back handling and no position getter. onPause, onResume and onDestroy pause, start
 * and release the view.
 */
package com.bravinex.video.ui.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bravinex.video.R;
import com.bravinex.video.util.LogUtil;
import com.bravinex.video.util.VideoUtil;
import com.bravinex.video.videoplayer.controller.ChsTvVideoController;
import com.bravinex.video.videoplayer.player.PlayerConfig;
import com.bravinex.video.videoplayer.view.BaseVideoView;
import com.bravinex.video.videoplayer.view.ChsVideoView;

public class VideoTvFragment extends Fragment {
    private int videoType;
    private ChsVideoView videoView;
    private ChsTvVideoController mchMediaController;
    private String videoUrl;
    private String videoTitle;
    private boolean startMax;//启动时全屏播放
    private BaseVideoView.OnCompletionListener mOnCompletionListener;
    private boolean RTSP;
    private boolean automaticPlay;
    /**
     * Passed to the controller's setDefaultTimeout; 4000 when the argument is absent.
     */
    private int defaultTimeout;
    /**
     * Parsed by VideoUtil.getInts from the string argument "startPos", default "0".
     */
    private int startPos;
    /**
     * Read only once in init, so setFocusView must be called before the view is created.
     */
    private View focusView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        videoView = (ChsVideoView) view.findViewById(R.id.videoView);
        init();
        return view;
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            RTSP = args.getBoolean("RTSP", false);
            videoUrl = args.getString("videoUrl");
            videoTitle = args.getString("videoTitle");
            videoType = args.getInt("videoType", 3);
            defaultTimeout = args.getInt("defaultTimeout", 4000);
            startMax = args.getBoolean("startMax", false);
            automaticPlay = args.getBoolean("automaticPlay", true);
            startPos = VideoUtil.getInts(args.getString("startPos", "0"));
        }
        videoView.setOnCompletionListener(new BaseVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mchMediaController = new ChsTvVideoController(getActivity());
        mchMediaController.setDefaultTimeout(defaultTimeout);
        mchMediaController.setTitle(videoTitle);
        mchMediaController.setVideoType(videoType);
        /**播放配置*/
        PlayerConfig.Builder builder = new PlayerConfig.Builder();
        if (automaticPlay) {
            builder.setLooping();
        }
        // No auto-rotate option here, unlike VideoFragment.
        if (RTSP) {
            //播放rtsp
            builder.enableRtsp();
        }
        videoView.setPlayerConfig(builder.build());//常用配置

        videoView.setVideoController(mchMediaController);
        playVideo();
        // Focus is requested 300 ms later on a Handler created in init, after onCreateView has
        // returned, and the view is made focusable first.
        if (focusView != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusView.setFocusable(true);
                    focusView.requestFocus();
                }
            }, 300);
        }
        // Full screen is entered after playback has been started by playVideo.
        if (startMax) {
            videoView.startFullScreen();
        }
    }

    private void playVideo() {
        // Same dispatch as VideoFragment: type 2 goes to the controller, 4 and 5 to setHkUrl with
        // startPos, others start on the view and seek to startPos.
        switch (videoType) {
            case 2:
                mchMediaController.setChsPlayUrl(videoUrl);
                break;
            case 4://海康视频
            case 5://海康视频
                mchMediaController.setHkUrl(videoUrl, startPos, 0);
                break;
            default:
                videoView.startPlayUrl(videoUrl);
                videoView.setSeek(startPos);
                break;
        }
    }


    /**
     * Has no effect once init has run.
     */
    public void setFocusView(View focusView) {
        this.focusView = focusView;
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

    public boolean isStartMax() {
        return startMax;
    }

    public ChsVideoView getVideoView() {
        return videoView;
    }

    public ChsTvVideoController getMchMediaController() {
        return mchMediaController;
    }

    public BaseVideoView.OnCompletionListener getCompletionListener() {
        return mOnCompletionListener;
    }

    public void setCompletionListener(BaseVideoView.OnCompletionListener listener) {
        this.mOnCompletionListener = listener;
    }
}
