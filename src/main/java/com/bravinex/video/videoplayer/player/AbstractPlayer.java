/*
 * Engine contract for a video view: the view creates an implementation, sets its event listener
 * and any pre-creation options, calls initPlayer, then sets a data source and calls prepareAsync.
 * Playback, seeking and queries follow only after the listener has reported preparation, and
 * release ends the engine's life. Surface or display carries the picture, and every state change
 * flows back through mPlayerListener.
 */
package com.bravinex.video.videoplayer.player;

import android.content.res.AssetFileDescriptor;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bravinex.video.videoplayer.listener.PlayerListener;

import java.util.Map;

/**
 * The player engine behind a video view. Implementations report their events to
 * mPlayerListener, which the view sets through setPlayerEventListener before initPlayer.
 */
public abstract class AbstractPlayer {

    /**
     * Receives prepared, info, size, completion and error events; null until
     * setPlayerEventListener is called.
     */
    protected PlayerListener mPlayerListener;

    public void setPlayerEventListener(PlayerListener playerListener) {
        this.mPlayerListener = playerListener;
    }

    /** Creates the underlying player; called before any other method. */
    public abstract void initPlayer();

    public abstract void setOptions();

    public abstract void setDataSource(String path, Map<String, String> headers);

    public abstract void setDataSource(AssetFileDescriptor fd);

    public abstract void pause();

    public abstract void start();

    public abstract void stop();

    public abstract void prepareAsync();

    public abstract void reset();

    public abstract boolean isPlaying();

    /**
     * Time is in milliseconds, the same unit getCurrentPosition and getDuration report to the
     * view.
     */
    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setVolume(float v1, float v2);

    public abstract void setLooping(boolean isLooping);

    public abstract void setEnableMediaCodec(boolean isEnable);

    public abstract void setEnableRtsp(boolean isEnable);

    public abstract void setSpeed(float speed);

    public abstract long getTcpSpeed();
}
