/*
 * Shows a survey page in a WebView, taking its address from the "surveyUrl" intent extra. onCreate
 * logs a page-load event, enables JavaScript and automatic image loading, starts loading the page,
 * and shows a non-cancelable wait dialog that the WebViewClient closes when a page finishes. The
 * header images follow the event id stored in SharedPrefsManager, and onDestroy flushes queued
 * Mixpanel events.
 */
package com.welvonex.rcfmulti;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.Events;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveyActivity extends Activity implements View.OnClickListener {

	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private List<Events> eventsDBList;
	private ProgressDialog pDialogDownload;
	private ProgressDialog pDialog;
	private WebView browser;
	private ImageView imgBack;

	private String url = " ";
	MixpanelAPI mixpanel;
	LinearLayout linempty;
	TextView emptytext;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_survey);

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Survey Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
			// Read from the launching intent before the views are set up; loadUrl below uses it.
			url = getIntent().getExtras().getString("surveyUrl");

			imgBack = (ImageView) findViewById(R.id.imgBack);
			imgBack.setOnClickListener(this);

			browser = (WebView) findViewById(R.id.webviewSponsors);
			emptytext = (TextView) findViewById(R.id.emptytext);
			linempty = (LinearLayout) findViewById(R.id.linempty);
			browser.getSettings().setLoadsImagesAutomatically(true);
			browser.getSettings().setJavaScriptEnabled(true);
			browser.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			browser.loadUrl(url);

			pDialog = new ProgressDialog(SurveyActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			// The dialog is shown only for a non-null url; being non-cancelable, it stays up until
			// a page finishes loading.
			if (url != null) {
				pDialog.show();
			}
			browser.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Dismissed and nulled on the first finished page, so later page loads inside
					// the survey find it null and skip.
					if (pDialog != null) {
						pDialog.dismiss();
						pDialog = null;
					}
				}

			});
			ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
			ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
			
			// Event id "32" or "33" picks its own logo, top image and back icon; any other value,
			// including the empty default, hides the top image and uses the defaults.
			if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
				imgLogo.setImageResource(R.drawable.circle_logo);
				post_btn.setVisibility(View.VISIBLE);			
				post_btn.setImageResource(R.drawable.rcf_top);
				imgBack.setImageResource(R.drawable.back_rcf);
			}
			else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")) {
				imgLogo.setImageResource(R.drawable.home_finance);
				post_btn.setVisibility(View.VISIBLE);
				post_btn.setImageResource(R.drawable.rhf_top);
				imgBack.setImageResource(R.drawable.back_rhf);
			  }
			else{
				imgLogo.setImageResource(R.drawable.cfo);	
				post_btn.setVisibility(View.INVISIBLE);
				imgBack.setImageResource(R.drawable.back);
			}
	}

	/** Describes the action to be taken on click of Buttons on this activity. */
	@Override
	public void onClick(View v) {

		if (v == imgBack) {
			
			this.finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	/*
	 * To flush all the mixpanel events
	 */

	@Override
	protected void onDestroy() {

		// Flushing before super sends any queued Mixpanel events while the screen is closing.
		mixpanel.flush();
		super.onDestroy();
	}

}
