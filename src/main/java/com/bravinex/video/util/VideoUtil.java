/*
 * Static helpers with no state: each method works only on its arguments, and the private
 * constructor keeps the class from being instantiated.
 */
package com.bravinex.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time formatting, URL parameter and context helpers shared by the player and its controllers.
 */
public final class VideoUtil {

    private VideoUtil() {
    }

    /**
     * Milliseconds as "HH:mm:ss", for example 3723000 gives "01:02:03".
     */
    public static String formatTime(long milliseconds) {
        // Also covers negative input; values under one second give "00:00:00" through the division
        // below.
        if (milliseconds <= 0) {
            return "00:00:00";
        }
        // Hours are not wrapped at 24, e.g. 90000000 ms gives "25:00:00"; minutes and seconds are
        // reduced modulo 60.
        long totalSeconds = milliseconds / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60);
    }

    /**
     * The string as an int, or 0 when it is null, empty or not a number.
     */
    public static int getInts(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed (" 42 " gives 42), while a value outside int range
            // such as "3000000000" throws and so gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Walks the ContextWrapper chain up to its Activity; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        // The loop ends when the context is null or a plain Context that wraps nothing, giving
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The value of query parameter name in url ("" when absent), for example "delay" in
     * "http://a/live?delay=20&x=1" gives "20".
     */
    public static String getDelay(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        String key = name + "=";
        // Without a '?' indexOf gives -1, so from is 0 and the loop never runs, returning "".
        int from = url.indexOf('?') + 1;
        // Each pass takes one key=value pair up to the next '&'; in "?x=1&delay=20" the first pass
        // sees "x=1", the second "delay=20" and returns "20". A key that only starts with name,
        // such as "delayed=5" for name "delay", does not match because "=" is part of the key.
        while (from > 0 && from < url.length()) {
            int end = url.indexOf('&', from);
            String pair = end < 0 ? url.substring(from) : url.substring(from, end);
            if (pair.startsWith(key)) {
                return pair.substring(key.length());
            }
            if (end < 0) {
                break;
            }
            from = end + 1;
        }
        return "";
    }

    /**
     * A time string read with the given pattern, as milliseconds; 0 when it does not parse.
     * The inverse of SimpleDateFormat(pattern).format(new Date(ms)).
     */
    public static long FromTimeStringToLong(String time, String pattern) {
        try {
            // SimpleDateFormat uses the default time zone and fills fields the pattern lacks with
            // defaults, so "HH:mm:ss" input gives an offset from the epoch in local time, equal to
            // a plain duration only where that zone's offset is zero. A null time or pattern falls
            // into the NullPointerException branch and gives 0.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
