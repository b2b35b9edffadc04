/*
 * Callbacks reporting a video view's play state and player state as int codes.
 */
package com.bravinex.video.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    /**
     * 播放状态改变
     */
    void onPlayStateChanged(int playState);

    /**
     * 播放模式改变
     */
    void onPlayerStateChanged(int playerState);

}
