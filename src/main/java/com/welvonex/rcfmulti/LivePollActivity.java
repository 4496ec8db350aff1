/*
 * Shows a live poll page in a JavaScript-enabled WebView, loading the URL from the "pollUrl"
 * intent extra. A non-cancelable wait dialog is shown while the page loads, and the
 * WebViewClient's onPageFinished dismisses it. The header is branded from the stored event id, and
 * the "form" extra decides whether the back image returns to PollActivity or just closes this
 * screen.
 */
package com.welvonex.rcfmulti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePollActivity extends Activity implements View.OnClickListener {

	private String url = "";

	private WebView browser;

	private ProgressDialog pDialog;

	/**
	 * Holds the "form" extra. onClick compares it with "PollActivity" to choose where back leads.
	 */
	private String group;

	private ImageView imgBack;

	MixpanelAPI mixpanel;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_poll);

		// Mixpanel integration
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		// Mixpanel integration
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Live Poll Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		// getExtras() is null if the intent carries no extras, and this line would then throw. A
		// missing "pollUrl" gives null, and the wait dialog is then never shown.
		url = getIntent().getExtras().getString("pollUrl");

		group = getIntent().getExtras().getString("form");

		System.out.println("TESTTTTT   :" + url);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

		// Same branding rule as elsewhere: "32" selects RCF art, "33" selects home-finance art,
		// and anything else selects the CFO logo with the post button hidden.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		browser = (WebView) findViewById(R.id.webview_livepoll);
		browser.getSettings().setLoadsImagesAutomatically(true);
		// This call is why the SetJavaScriptEnabled lint warning is suppressed on onCreate.
		browser.getSettings().setJavaScriptEnabled(true);
		browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		browser.loadUrl(url);

		pDialog = new ProgressDialog(LivePollActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		// The dialog is created in every case but shown only when there is a URL to load.
		if (url != null) {
			pDialog.show();
		}

		browser.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished may fire more than once for one load, for example after
				// redirects. The dialog is nulled after the first dismiss, so later calls skip it.
				if (null != pDialog) {
					pDialog.dismiss();
					pDialog = null;
				}

			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			// group must be non-null here, because a missing "form" extra makes equalsIgnoreCase
			// throw. When it equals "PollActivity" in any letter case, this activity finishes and
			// a fresh PollActivity starts with a slide transition. Otherwise the activity just
			// finishes.
			if (group.equalsIgnoreCase("PollActivity")) {
				finish();
				Intent mainIntent = new Intent(LivePollActivity.this, PollActivity.class);
				startActivity(mainIntent);
				overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
			} else
				finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key keeps the default behaviour and only finishes this activity. It does
		// not relaunch PollActivity as the back image does.
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Send queued Mixpanel events and close a wait dialog still showing before the activity is
		// destroyed.
		mixpanel.flush();
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();

	}
}
