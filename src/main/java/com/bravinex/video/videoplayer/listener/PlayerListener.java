/*
 * Callbacks a player uses to report errors, completion, info, readiness and size.
 */
package com.bravinex.video.videoplayer.listener;

public interface PlayerListener {

    void onError();

    void onCompletion();

    void onInfo(int what, int extra);

    void onPrepared();

    void onVideoSizeChanged(int width, int height);
}
