/*
 * Shows a contact page whose header logo, header image and back arrow follow the stored event id:
 * '32' and '33' each have their own images, and any other value gets a default set. On creation it
 * builds the views first and then records a Mixpanel page-load event with the user details held in
 * MainActivity. The back arrow closes the page with a slide-out animation.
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

/**
 * Activity to show the contact us activity
 */

public class ContactUsActivity extends Activity implements View.OnClickListener {
	private ImageView imgBack;
	MixpanelAPI mixpanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		initializeGUI();
		// Tracking starts after the views are built, and this event carries no event id, unlike
		// the comment screen's.
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(this.getApplicationContext(), projectToken);
		try
		{
		    JSONObject props = new JSONObject();
		    props.put("Name", MainActivity.sname);
		    props.put("Designation", MainActivity.sdesig);
		    props.put("Email", MainActivity.semail);
		    props.put("City", MainActivity.scity);
		    mixpanel.track("ContactUs Page Loaded", props);
		}
		catch(JSONException e)
		{
		    Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
	}

	private void initializeGUI() {

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// The comparison ignores case, and an unset id falls back to the default images with the
		// header image hidden.
		if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		}else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")) {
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
		// The back arrow is the only view that registers this listener.
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}
}
