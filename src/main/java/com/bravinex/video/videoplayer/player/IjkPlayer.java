/*
 * Wraps IjkMediaPlayer behind AbstractPlayer. initPlayer creates the native player, applies the
 * option set and wires its callbacks, which forward errors, completion, info, readiness and size
 * to the inherited mPlayerListener; buffering updates are only stored. Every other method except
 * release dereferences mMediaPlayer, so initPlayer must run first. setOptions reads the RTSP flag,
 * so setEnableRtsp has to be called before initPlayer or reset for it to matter. The looping and
 * codec flags are remembered so that reset can re-apply them.
 */
package com.bravinex.video.videoplayer.player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class IjkPlayer extends AbstractPlayer{
    /**
     * Only the application context is kept; it is used to resolve URIs and raw resources in
     * setDataSource.
     */
    private Context mAppContext;
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Last percent from the buffering callback, returned by getBufferedPercentage; it stays 0
     * until the first update arrives.
     */
    private int mBufferedPercent;
    /**
     * Remembered by setEnableMediaCodec and setLooping, so reset can restore them on the cleared
     * player.
     */
    private boolean mIsEnableMediaCodec;
    private boolean mIsLooping;
    public IjkPlayer(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        // Each call builds a fresh native player, and the options and listeners below are applied
        // to that instance.
        mMediaPlayer = new IjkMediaPlayer();
        setOptions();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        // Every native invoke request is answered with true and its bundle is ignored.
        mMediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int i, Bundle bundle) {
                return true;
            }
        });
    }


    /**
     * Sets a single option on the current player, so it is only valid after initPlayer.
     */
    public void setOptions(int category, String name, long value) {
        mMediaPlayer.setOption(category, name, value);
    }
    @Override
    public void setOptions() {
        // 设置是否开启硬解码
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect",1);//重连
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 60);//最大fps
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 30);//帧速率
        // 播放rtsp流
        if (RTSP) {
            //RV32画面格式
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "framedrop", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "buffer_size", 1316);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1);
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_flags", "prefer_tcp");
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
            //解析流时最长读取的时间
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 5000000L);
            //播放前的探测大小
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
            //0为不缓存 1为缓存
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        }else {
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
        }
        // With start-on-prepared set, playback begins when preparation completes, without a
        // separate start call.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        //缓冲大小
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "max-buffer-size", 1024);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probsize", "1024");
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        //跳秒用
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop ", 30);
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        try {
            // URIs with the android.resource scheme are read through RawDataSourceProvider, and
            // all other URIs go to the player with the request headers. Any exception is reported
            // through onError instead of being thrown.
            Uri uri = Uri.parse(path);
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                RawDataSourceProvider rawDataSourceProvider = RawDataSourceProvider.create(mAppContext, uri);
                mMediaPlayer.setDataSource(rawDataSourceProvider);
            } else {
                mMediaPlayer.setDataSource(mAppContext, uri, headers);
            }
        } catch (Exception e) {
            mPlayerListener.onError();
        }
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        try {
            // Reads use positional channel reads offset by start, so the channel's own position is
            // never relied on.
            final FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
            final long start = fd.getStartOffset();
            // When the descriptor's length is unknown, the rest of the file after the start offset
            // is used. Example: a 500-byte file with start 100 gives a length of 400.
            final long length = fd.getLength() != AssetFileDescriptor.UNKNOWN_LENGTH
                    ? fd.getLength() : channel.size() - start;
            mMediaPlayer.setDataSource(new IMediaDataSource() {
                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    // Returns -1 at or past the end. Example: with start 100, length 50, position
                    // 40 and size 20, count is 10 and bytes are read from file offset 140.
                    if (position >= length) return -1;
                    int count = (int) Math.min(size, length - position);
                    return channel.read(ByteBuffer.wrap(buffer, offset, count), start + position);
                }

                @Override
                public long getSize() {
                    return length;
                }

                @Override
                public void close() {
                    // The descriptor stays owned by the caller.
                }
            });
        } catch (Exception e) {
            mPlayerListener.onError();
        }
    }

    @Override
    public void pause() {
        try {
            // An IllegalStateException from a call in the wrong player state is printed and
            // swallowed, so the caller sees no failure; stop and seekTo do the same.
            mMediaPlayer.pause();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void start() {
        // Unlike pause and stop, start is not wrapped, so an exception here reaches the caller.
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareAsync() {
        try {
            // A failure to begin preparation is reported as an error through the listener rather
            // than thrown.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mPlayerListener.onError();
        }
    }

    @Override
    public void reset() {
        // After the native reset, the size listener, looping, options and codec choice are applied
        // again, so the next source starts with the same settings.
        mMediaPlayer.reset();
        mMediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        mMediaPlayer.setLooping(mIsLooping);
        setOptions();
        // Runs after setOptions so that the remembered codec flag overrides the mediacodec values
        // that setOptions just set to 1.
        setEnableMediaCodec(mIsEnableMediaCodec);
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        try {
            mMediaPlayer.seekTo((int) time);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Does nothing when initPlayer never ran.
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mMediaPlayer.setDisplay(holder);
    }

    @Override
    public void setVolume(float v1, float v2) {
        mMediaPlayer.setVolume(v1, v2);
    }

    @Override
    public void setLooping(boolean isLooping) {
        this.mIsLooping = isLooping;
        mMediaPlayer.setLooping(isLooping);
    }

    @Override
    public void setEnableMediaCodec(boolean isEnable) {
        // Only these three decoder options follow the flag; mediacodec-hevc keeps whatever
        // setOptions last set.
        mIsEnableMediaCodec = isEnable;
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", isEnable ? 1 : 0);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", isEnable ? 1 : 0);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", isEnable ? 1 : 0);
    }

    /**
     * Read only inside setOptions, so a change affects the next initPlayer or reset, not the
     * current session.
     */
    private boolean RTSP;

    @Override
    public void setEnableRtsp(boolean isEnable) {
        RTSP = isEnable;
    }

    /**
     * 设置播放速度
     */
    @Override
    public void setSpeed(float speed) {
        mMediaPlayer.setSpeed(speed);
    }

    @Override
    public long getTcpSpeed() {
        return mMediaPlayer.getTcpSpeed();
    }

    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The what and extra codes are dropped. Returning true marks the error as handled by
            // this listener.
            mPlayerListener.onError();
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            mPlayerListener.onCompletion();
        }
    };

    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Every info code is forwarded and marked handled by returning true.
            mPlayerListener.onInfo(what, extra);
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            mBufferedPercent = percent;
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            mPlayerListener.onPrepared();
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener =
            new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                    // Size is read back from the player instead of the callback arguments, and it
                    // is forwarded only when both dimensions are nonzero.
                    int videoWidth = iMediaPlayer.getVideoWidth();
                    int videoHeight = iMediaPlayer.getVideoHeight();
                    if (videoWidth != 0 && videoHeight != 0) {
                        mPlayerListener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
            };
}
