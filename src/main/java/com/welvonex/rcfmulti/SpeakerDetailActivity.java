/*
 * Shows one speaker's profile. onCreate reads the speaker from whichever extra the intent carries,
 * records the id and name on the application object and in the static field, and draws the header.
 * It then puts the About fragment in the content area. The About and Connect buttons swap
 * fragments in that single container through show, and the back image closes the screen. A
 * Mixpanel instance logs the page load and is flushed when the activity is destroyed.
 */
package com.welvonex.rcfmulti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.fragments.SpeakerAboutFragment;
import com.welvonex.rcfmulti.fragments.SpeakerConnectFragment;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.image.CirclePicassoTransform;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;


/**
 * One speaker's profile, opened with a Speaker ("SpecificSpeaker") from the speaker lists and
 * notifications or with a feed item ("SpecificWallAttendee"). Below the photo, name and designation
 * it shows either the speaker's description or the form to message the speaker: the two fragments
 * look their views up through this activity, so only one is shown at a time.
 */
public class SpeakerDetailActivity extends FragmentActivity implements View.OnClickListener {

	// The speaker on screen, sent with the speaker fragments' analytics events
	public static String speakerName;

	private ImageView imgBack;
	private Button aboutBtn, connectBtn;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speaker_detail);
		// Instance whose URL parts build the photo address below.
		Constants constant = new Constants();

		String speakerId, photo, designation;
		// A feed item takes precedence; the SpecificSpeaker extra is read only when it is absent.
		if (getIntent().hasExtra("SpecificWallAttendee")) {
			WallNotifications wallSpeaker = (WallNotifications) getIntent().getSerializableExtra("SpecificWallAttendee");
			// For a feed item the object_id is used as the speaker id.
			speakerId = wallSpeaker.getObject_id();
			speakerName = wallSpeaker.getFirst_name() + " " + wallSpeaker.getLast_name();
			photo = wallSpeaker.getPhoto();
			designation = wallSpeaker.getDesignation();
		} else {
			Speaker speaker = (Speaker) getIntent().getSerializableExtra("SpecificSpeaker");
			speakerId = speaker.getAttendee_id();
			speakerName = speaker.getFirst_name() + " " + speaker.getLast_name();
			photo = speaker.getAttendee_image();
			designation = speaker.getAttendee_designation();
		}
		MyApplication appDelegate = (MyApplication) getApplicationContext();
		// Overwrites whatever speaker id and name the application object held before.
		appDelegate.setSpeakerId(speakerId);
		appDelegate.setSpeakerName(speakerName);

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		// The event carries the first name, a space, then the last name.
		Screens.trackPage(mixpanel, "Speaker Detail Page Loaded", "SpeakerName", speakerName);

		((TextView) findViewById(R.id.speaker_detail_name)).setText(speakerName);
		((TextView) findViewById(R.id.speaker_detail_designation)).setText(designation);
		// The photo address is WEBSERVICE_URL, then ATTENDEE_IMAGE_URL, then the photo value; the
		// placeholder shows until the image loads, and the image is cropped to a circle.
		Picasso.with(this).load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + photo)
				.placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
				.into((ImageView) findViewById(R.id.speaker_detail_thumbnail));

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		aboutBtn = (Button) findViewById(R.id.speaker_about_btn);
		aboutBtn.setOnClickListener(this);
		connectBtn = (Button) findViewById(R.id.speaker_connect_btn);
		connectBtn.setOnClickListener(this);

		// Both buttons get the same brand background resource from Screens.brandHeader.
		int buttonBackground = Screens.brandHeader(this);
		aboutBtn.setBackgroundResource(buttonBackground);
		connectBtn.setBackgroundResource(buttonBackground);

		// On recreation the fragment manager restores the fragment that was shown, so adding About
		// again would send a user who was on Connect back to About.
		if (savedInstanceState == null) {
			show(new SpeakerAboutFragment());
		}
	}

	/**
	 * replace removes any fragment already in speaker_content, which keeps one fragment there at a
	 * time; each tap creates a new instance.
	 */
	private void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.speaker_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		if (v == aboutBtn) {
			show(new SpeakerAboutFragment());
		} else if (v == connectBtn) {
			show(new SpeakerConnectFragment());
		} else if (v == imgBack) {
			// The slide animation is set right after finish so it applies to this closing.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		// Sends queued analytics events before the activity goes away.
		mixpanel.flush();
		super.onDestroy();
	}
}
