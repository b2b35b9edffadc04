/*
 * Declares the playback, seeking, buffering, full-screen, volume and lock calls a controller makes
 * on the view it drives.
 */
package com.bravinex.video.videoplayer.view;

/**
 * What a controller may ask of the video view it is attached to.
 */
public interface MediaPlayerControl {

    /** The current play state (BaseVideoView.STATE_*). */
    int getPlayStateChanged();

    void setPlayUrl(String url);

    void start();

    void pause();

    /** Plays the current url again from the start. */
    void refresh();

    /** True when the player is not prepared (idle, error or completed), so a key press reloads. */
    boolean isRefresh();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    /**
     * ChsVideoView.setSeek passes its millisecond position here after widening it from int.
     */
    void seekTo(long pos);

    int getBufferedPercentage();

    long getTcpSpeed();

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();

    int getMaxVolume();

    int getVolume();

    void setVolume(int volume);

    boolean getMediaControllerLock();

    void setMediaControllerLock(boolean isLock);
}
