// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer-java and its
// native FFmpeg libraries are not served here). It hands the work to android.media.MediaPlayer,
// keeps its own state so duration and position read 0 until prepared (as the ijk player does),
// and turns MediaPlayer's callbacks into the IMediaPlayer listener calls. The FFmpeg/ijk
// options have no MediaPlayer counterpart: setOption only records them.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = -1, END = -2;

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Map<String, Object> mOptions = new HashMap<>();
    private int mState = IDLE;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(mp -> {
            if (mState != PREPARING) return; // failed or reset meanwhile
            mState = PREPARED;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        });
        mPlayer.setOnCompletionListener(mp -> {
            mState = COMPLETED;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mState = ERROR;
            return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        });
        mPlayer.setOnInfoListener((mp, what, extra) ->
                mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra));
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        });
        // The video-size callback always passes a 1:1 sample aspect ratio here, whereas ijkplayer
        // reports the stream's own ratio, so non-square pixels are never signalled to listeners.
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoSizeChangedListener != null)
                mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        });
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    /** Kept for the caller's sake: without a native layer nothing invokes it. */
    public void setOnNativeInvokeListener(OnNativeInvokeListener l) {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
        mState = INITIALIZED;
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        mPlayer.setDataSource(fd);
        mState = INITIALIZED;
    }

    public void setDataSource(IMediaDataSource source) throws IOException {
        if (source == null) throw new IllegalArgumentException("no media data source");
        // Below API 23 this stub throws IOException because it relies on MediaDataSource, while
        // ijkplayer reads an IMediaDataSource through its native layer on any API level.
        if (Build.VERSION.SDK_INT < 23) throw new IOException("media data source needs API 23");
        mPlayer.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
        mState = INITIALIZED;
    }

    public void prepareAsync() throws IllegalStateException {
        if (mState != INITIALIZED && mState != STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = PREPARING;
        mPlayer.prepareAsync();
    }

    public void start() throws IllegalStateException {
        mPlayer.start();
        mState = STARTED;
    }

    public void pause() throws IllegalStateException {
        mPlayer.pause();
        mState = PAUSED;
    }

    public void stop() throws IllegalStateException {
        mPlayer.stop();
        mState = STOPPED;
    }

    public void reset() {
        mPlayer.reset();
        mState = IDLE;
    }

    public void release() {
        mPlayer.release();
        mState = END;
    }

    public boolean isPlaying() {
        return mState == STARTED && mPlayer.isPlaying();
    }

    public void seekTo(long msec) throws IllegalStateException {
        mPlayer.seekTo((int) msec);
    }

    private boolean isPrepared() {
        return mState >= PREPARED && mState <= COMPLETED;
    }

    public long getCurrentPosition() {
        return isPrepared() ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isPrepared() ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return isPrepared() ? mPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return isPrepared() ? mPlayer.getVideoHeight() : 0;
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        mPlayer.setDisplay(holder);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mPlayer.setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public void setSpeed(float speed) {
        // Before API 23, or before preparation finishes, the speed is silently ignored and not
        // applied later; ijkplayer sets its playback rate at any time.
        if (Build.VERSION.SDK_INT >= 23 && isPrepared()) {
            mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /** Network read speed in bytes/s; MediaPlayer does not report it, so 0. */
    public long getTcpSpeed() {
        return 0;
    }
}
