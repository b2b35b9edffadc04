/*
 * Hosts a VideoTvFragment filling the activity, passing the launching intent's extras unchanged as
 * its arguments. Without extras it shows an error toast and finishes. Unlike
 * VideoFullScreenActivity, it adds no flags and sets no result.
 */
package com.bravinex.video.ui.video;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravinex.video.R;

/**
 * 全屏界面 TV
 */
public class VideoTvFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            VideoTvFragment channelTvFragment = new VideoTvFragment();
            channelTvFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.video_layout, channelTvFragment).commit();
        } else {
            Toast.makeText(this, "参数异常！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
