/*
 * Immutable set of four playback switches. Builder starts with all four false and each of its
 * methods can only turn one on, so turning an option off again needs a new Builder.
 */
package com.bravinex.video.videoplayer.player;

/**
 * Playback options a video view applies when it creates its player. Built with
 * {@link Builder}; every option is off unless its Builder method is called.
 */
public class PlayerConfig {

    public final boolean isLooping;          // 循环播放
    public final boolean enableMediaCodec;   // 硬解码
    public final boolean autoRotate;         // 随屏幕方向自动进入/退出全屏
    public final boolean enableRtsp;         // rtsp/rtmp 直播流参数

    private PlayerConfig(Builder builder) {
        isLooping = builder.isLooping;
        enableMediaCodec = builder.enableMediaCodec;
        autoRotate = builder.autoRotate;
        enableRtsp = builder.enableRtsp;
    }

    /**
     * Every setter returns this so calls can be chained, e.g. new
     * Builder().setLooping().enableMediaCodec().build().
     */
    public static class Builder {
        private boolean isLooping;
        private boolean enableMediaCodec;
        private boolean autoRotate;
        private boolean enableRtsp;

        public Builder setLooping() {
            isLooping = true;
            return this;
        }

        public Builder enableMediaCodec() {
            enableMediaCodec = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder enableRtsp() {
            enableRtsp = true;
            return this;
        }

        /**
         * Copies the current flags, so the same Builder can go on to build further configs without
         * changing this one.
         */
        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
