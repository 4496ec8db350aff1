/*
 * Plays the video whose address comes in the videourl extra as soon as the screen opens, with a
 * controller anchored to the view. It logs the page load to Mixpanel and flushes on destroy.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;

/**
 * Plays a feed video (extra videourl) full screen, with the platform's playback controls.
 */
public class VideoActivity extends Activity {

	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Video Page Loaded");

		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		MediaController controller = new MediaController(this);
		// Anchoring places the control bar relative to the video view.
		controller.setAnchorView(videoView);
		videoView.setMediaController(controller);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
		videoView.requestFocus();
		// Playback starts without waiting for a tap.
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		super.onDestroy();
	}
}
