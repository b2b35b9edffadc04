/*
 * Integer codes for the kind of video being played; BaseVideoController checks its videoType
 * against them to decide which taps, seeks and progress updates are allowed.
 */
package com.bravinex.video.util;

public class ChsVideoType {
    public static final int VIDEO_TYPE_MONITORING = 0;
    public static final int VIDEO_TYPE_LIVE = 1;
    public static final int VIDEO_TYPE_SHIYI = 2;
    public static final int VIDEO_TYPE_DEFAULT = 3;
    public static final int VIDEO_TYPE_HK = 4;
    public static final int VIDEO_TYPE_HK_R = 5;
    public static final int VIDEO_TYPE_VIDEO = 6;
    public static final int VIDEO_TYPE_LIVE_EMPTY = 7;

}
