/*
 * Wraps BaseVideoView in small calls that forward to its setPlayUrl, start, seekTo and
 * setRenderScale. Mute is kept as a flag and, when a player already exists, is also applied to it
 * at once.
 */
package com.bravinex.video.videoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view the app's layouts and fragments use: BaseVideoView plus play-by-url, a start
 * position, mute and the picture's screen scale.
 */
public class ChsVideoView extends BaseVideoView {

    public ChsVideoView(Context context) {
        super(context);
    }

    public ChsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 设置地址并开始播放 */
    public void startPlayUrl(String url) {
        // The url is stored before start runs, so start acts on the url passed here.
        setPlayUrl(url);
        start();
    }

    /** 播放位置(ms)：已就绪时立即跳转，否则就绪后跳转 */
    public void setSeek(int position) {
        // The int position is widened to long for seekTo.
        seekTo(position);
    }

    /** 静音 */
    public void setMute(boolean isMute) {
        // The flag is stored even while mMediaPlayer is null. Volume 0 or 1 reaches both channels
        // only when a player already exists.
        mIsMute = isMute;
        if (mMediaPlayer != null) {
            float volume = isMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /** 画面比例：SCREEN_SCALE_DEFAULT, _16_9, _4_3, _MATCH_PARENT, _ORIGINAL, _CENTER_CROP */
    public void setScreenScale(int screenScale) {
        setRenderScale(screenScale);
    }
}
