/*
 * Hosts BookmarkedFragment in content_frame under a header whose images depend on the stored event
 * id, logs a page-load analytics event with the user's profile fields, and flushes analytics in
 * onDestroy. The fragment is added only on a fresh start; after a recreation the fragment manager
 * restores the one already attached. Tapping back finishes the screen with a slide-out animation.
 */
package com.welvonex.rcfmulti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.fragments.BookmarkedFragment;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarkActivity extends FragmentActivity implements
		View.OnClickListener {
	private ImageView imgBack;
	MixpanelAPI mixpanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		String projectToken = Constants.PROJECT_TOKEN; 

		// One analytics instance per project token, reused for the track call below and the flush
		// in onDestroy.
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			// Same profile fields as the other screens, read from MainActivity's static fields; no
			// event id is sent here.
			props.put("Name",MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			
			mixpanel.track("Attendee Detail Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		initializeGUI();
		// Skipped on recreation because the saved state already restores the fragment; replacing
		// it would throw away the restored instance and its state.
		if (savedInstanceState == null) {

			Fragment fragment = new BookmarkedFragment();
			if (fragment != null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				// replace clears whatever sits in content_frame before adding, so a second commit
				// never stacks two fragments.
				fragmentTransaction.replace(R.id.content_frame, fragment);
				fragmentTransaction.commit();
			}
		}
	}

	private void initializeGUI() {

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// Event id "32" or "33" picks its own logo, top image and back icon and shows post_btn;
		// any other value, including the empty default, hides it.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (SharedPrefsManager.getString("eventId", "")
				.equalsIgnoreCase("33")) {
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			// Called after finish so this screen's exit uses the pull-in/pull-out animation
			// instead of the default.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onDestroy() {// Mixpanel

		// Sends queued analytics events before the screen is torn down.
		mixpanel.flush();
		super.onDestroy();
	}
}
