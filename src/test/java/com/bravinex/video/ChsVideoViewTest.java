/*
 * Drives a ChsVideoView with a ChsVideoController attached inside a plain Robolectric Activity.
 * ShadowMediaPlayer is scripted per data source to report a duration and a preparation delay. Time
 * moves only when advance idles the main looper for a given span, so each state change is checked
 * right after the span that should cause it. One test plays a source through preparing, playing,
 * pause, seek, full screen and completion. The other raises a decoder error while the source is
 * preparing and checks the error state and layouts.
 */
package com.bravinex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravinex.video.videoplayer.controller.ChsVideoController;
import com.bravinex.video.videoplayer.player.PlayerConfig;
import com.bravinex.video.videoplayer.view.BaseVideoView;
import com.bravinex.video.videoplayer.view.ChsVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** ChsVideoView + ChsVideoController over the ijk stand-in, on Robolectric's scripted MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp")
public class ChsVideoViewTest {
    /**
     * Never fetched: ShadowMediaPlayer answers for it from the MediaInfo registered under this
     * data source.
     */
    private static final String URL = "https://media.example/course.mp4";
    /**
     * 120,000 ms is two minutes, shown as 00:02:00, and half of it, 60,000 ms, is where the seek
     * bar's 50 lands.
     */
    private static final int DURATION = 120_000;

    private Activity activity;
    private ChsVideoView videoView;
    private ChsVideoController controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        videoView = new ChsVideoView(activity);
        activity.setContentView(videoView);
        videoView.setPlayerConfig(new PlayerConfig.Builder().enableMediaCodec().build());
        controller = new ChsVideoController(activity);
        videoView.setVideoController(controller);
    }

    @After
    public void tearDown() {
        videoView.release();
    }

    @Test
    public void playsToTheEnd() throws InterruptedException {
        // MediaInfo(DURATION, 300) makes preparation take 300 ms, so the view is still preparing
        // right after startPlayUrl and is playing after advance(300).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(DURATION, 300));
        boolean[] completed = {false};
        videoView.setOnCompletionListener(() -> completed[0] = true);

        videoView.startPlayUrl(URL);
        assertEquals(BaseVideoView.STATE_PREPARING, videoView.getPlayStateChanged());
        assertTrue(visible(R.id.controller_layout_loading));

        advance(300);
        assertEquals(BaseVideoView.STATE_PLAYING, videoView.getPlayStateChanged());
        assertEquals(DURATION, videoView.getDuration());
        // The end-time text is checked only after a progress tick has reached the main looper.
        awaitProgressTick();
        assertEquals("00:02:00", text(R.id.controller_endTime));

        advance(30_000);
        long position = videoView.getCurrentPosition();
        // The position may drift by up to 100 ms from the 30,000 ms advanced.
        assertEquals(30_000, position, 100);

        // pause and start through the controller's play button
        controller.findViewById(R.id.controller_btn_play).performClick();
        assertEquals(BaseVideoView.STATE_PAUSED, videoView.getPlayStateChanged());
        advance(5_000);
        // Five seconds of looper time while paused leave the position exactly where it stopped.
        assertEquals(position, videoView.getCurrentPosition());
        controller.findViewById(R.id.controller_btn_play).performClick();
        assertEquals(BaseVideoView.STATE_PLAYING, videoView.getPlayStateChanged());
        assertTrue(videoView.isPlaying());

        // seek to the middle by the seek bar
        SeekBar seekBar = controller.findViewById(R.id.controller_seekBar);
        seekBar.setProgress(50);
        // No touch happens here, so the controller's end-of-tracking callback is called by hand to
        // start the seek.
        controller.onStopTrackingTouch(seekBar);
        // advance(0) runs the tasks the seek posted without moving the clock.
        advance(0);
        assertEquals(60_000, videoView.getCurrentPosition(), 100);
        awaitProgressTick();
        assertEquals("00:01:00", text(R.id.controller_currentTime));
        assertEquals(50, seekBar.getProgress());

        // full screen and back through the rotate button
        View container = (View) controller.getParent();
        controller.findViewById(R.id.controller_btn_rotating).performClick();
        assertTrue(videoView.isFullScreen());
        assertSame(activity.getWindow().getDecorView(), container.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        controller.findViewById(R.id.controller_btn_rotating).performClick();
        assertFalse(videoView.isFullScreen());
        assertSame(videoView, container.getParent());

        // From 60,000 ms, another 60,000 ms reaches the 120,000 ms duration, so completion fires.
        advance(60_000);
        assertTrue(completed[0]);
        assertEquals(BaseVideoView.STATE_PLAYBACK_COMPLETED, videoView.getPlayStateChanged());
        assertTrue(visible(R.id.controller_layout_completed));
    }

    @Test
    public void sourceThatFailsToPrepareShowsError() {
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Captures the shadow of the player the view creates, so the test can raise an error on
        // it.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // A 1,000 ms preparation keeps the player preparing at 200 ms, when the error is raised.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new MediaInfo(DURATION, 1_000));

        videoView.startPlayUrl(URL);
        advance(200);
        // the decoder gives up while preparing
        player[0].invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        advance(1_000);

        assertEquals(BaseVideoView.STATE_ERROR, videoView.getPlayStateChanged());
        assertTrue(visible(R.id.controller_layout_error));
        assertFalse(visible(R.id.controller_layout_loading));
        // The duration reads 0 because the source never finished preparing.
        assertEquals(0, videoView.getDuration());
    }

    private void advance(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The controller's progress timer ticks on its own thread and posts to the main looper. */
    private void awaitProgressTick() throws InterruptedException {
        // The real sleep lets the timer thread post its update, and idle then runs that update.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean visible(int id) {
        return controller.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) controller.findViewById(id)).getText().toString();
    }
}
