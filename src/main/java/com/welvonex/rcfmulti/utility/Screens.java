package com.welvonex.rcfmulti.utility;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.MainActivity;
import com.welvonex.rcfmulti.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the feed's and notifications' screens share with the others: the page-load analytics event
 * and the header branding of the chosen event.
 */
public final class Screens {

	private Screens() {
	}

	/** Tracks a page with the user's profile; extra holds further property names and values. */
	public static void trackPage(MixpanelAPI mixpanel, String page, String... extra) {
		try {
			JSONObject props = new JSONObject();
			// A null profile value makes put drop that key instead of storing it.
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			// extra must hold name, value pairs. An odd count reads past the end and throws, and
			// the JSONException catch does not stop that. For example ("Post", "12") adds Post=12,
			// and a repeated name such as "Name" overwrites the profile value.
			for (int i = 0; i < extra.length; i += 2) {
				props.put(extra[i], extra[i + 1]);
			}
			mixpanel.track(page, props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
	}

	/**
	 * Brands the header (imgBack, imgLogo, post_btn) for event "32", "33" or any other, and gives
	 * that event's button background.
	 */
	public static int brandHeader(Activity activity) {
		// The activity's layout must contain all three ids. Otherwise findViewById returns null
		// and the setters below fail.
		ImageView imgBack = (ImageView) activity.findViewById(R.id.imgBack);
		ImageView imgLogo = (ImageView) activity.findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) activity.findViewById(R.id.post_btn);
		// An unset eventId reads as "", which matches neither branch and gets the default
		// branding.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
			return R.drawable.download_btn_rcf;
		} else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
			return R.drawable.download_btn_rhf;
		}
		imgLogo.setImageResource(R.drawable.cfo);
		post_btn.setVisibility(View.INVISIBLE);
		imgBack.setImageResource(R.drawable.back);
		return R.drawable.download_btn;
	}
}
