/*
 * Static debug, info and error helpers that pass each message to Android's Log under one fixed
 * tag.
 */
package com.bravinex.video.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "ChsVideoPlayer";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
