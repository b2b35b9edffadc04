/*
 * Holds only a constructor, which takes a context but does not store it.
 */
package com.bravinex.video.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer {
    public ExoMediaPlayer(Context appContext) {
    }
}
