/*
 * Displays the chairman layout under a header whose images depend on the stored event id, and logs
 * a "Chairman Page Loaded" analytics event with the user's profile fields when the screen is
 * created. Back taps finish the screen with a slide animation; this class has no onDestroy, so
 * nothing here flushes the analytics queue.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ChairmanActivity extends Activity implements View.OnClickListener {
	private ImageView imgBack;
	MixpanelAPI mixpanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chairman);
		String projectToken = Constants.PROJECT_TOKEN; 

		// Analytics instance looked up by project token; the track below needs it.
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name",MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			
			mixpanel.track("Chairman Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// Called after setContentView, since findViewById inside needs the layout inflated.
		initializeGUI();

	}

	private void initializeGUI() {

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// Stored event id "32" or "33" selects that event's logo, top image and back icon with
		// post_btn shown; any other value, including an empty one, falls back to defaults and
		// hides post_btn.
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
			// Sets the exit animation for this finish; it must follow the finish call to apply.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}

}
