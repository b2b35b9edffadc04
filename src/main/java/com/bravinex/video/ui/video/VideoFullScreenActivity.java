/*
 * Shows a VideoFragment filling the activity, using the launching intent's extras as the
 * fragment's arguments with rotation turned off and the rotation UI locked. Back returns the
 * fragment's current position and video type as the activity result. Without extras it shows a
 * toast and finishes.
 */
package com.bravinex.video.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravinex.video.R;

/**
 * 全屏
 */
public class VideoFullScreenActivity extends AppCompatActivity {

    private VideoFragment videoTvFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoTvFragment = new VideoFragment();
            // These two flags make VideoFragment's auto-rotate condition false.
            bundle.putBoolean("isRotating", false);
            bundle.putBoolean("lockRotatingUi", true);
            videoTvFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.video_layout, videoTvFragment).commit();
        } else {
            Toast.makeText(this, "参数异常！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Null only when onCreate found no extras.
        if (videoTvFragment == null) {
            this.finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Keys match the ones VideoFragment reads, so the caller can pass "resumePoint" back
            // into newInstance to continue from this position.
            bundle.putString("resumePoint", videoTvFragment.getVideoDuration());
            bundle.putInt("videoType", videoTvFragment.getVideoType());
            intent.putExtras(bundle);
            this.setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
    }
}
