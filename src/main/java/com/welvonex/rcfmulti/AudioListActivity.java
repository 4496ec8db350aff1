/*
 * Shows a grid of audio entries fetched from the server for the current event and opens a tapped
 * entry's URL in LivePollActivity. onCreate reads the access token and event id from
 * SessionManagement, builds the endpoint from Constants, logs an analytics event and starts
 * GetDownloadDetails only when ConnectionDetector reports a connection. The task posts the token
 * and event id, parses the reply into audioList off the main thread, then binds it to the grid
 * through a new AudioListAdapter. The item click listener reads from that adapter, so it relies on
 * onPostExecute having run first.
 */
package com.welvonex.rcfmulti;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.AudioListAdapter;
import com.welvonex.rcfmulti.data.AudioList;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AudioParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioListActivity extends Activity implements View.OnClickListener {
	private LinearLayout linAudio;
	private ImageView imgBack;
	private ProgressDialog pDialog;
	private ConnectionDetector cd;
	/**
	 * Filled in onCreate before the task starts; doInBackground and onPostExecute both read it.
	 */
	private String getDownloadUrl = "";
	String downloadPdfUrl = "http://app.example/uploads/events/floorplan/";
	private SessionManagement session;
	private GridView audio_list;
	private AudioListAdapter adapter;
	/**
	 * Replaced as a whole by the parser's result in doInBackground; onPostExecute hands that new
	 * list to the adapter.
	 */
	private ArrayList<AudioList> audioList = new ArrayList<AudioList>();
	private String api_access_token;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private String EventId;
	Constants constant;
	private String pdfName;
	ProgressDialog pDialogDownload;
	private DBHelper dbHelper;
	private AudioParser audioParser;
	MixpanelAPI mixpanel;
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audiolist);
		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(this);
		// The helper behind this handle is closed in onDestroy.
		db = welvonexDB.getWritableDatabase();
		session = new SessionManagement(getApplicationContext());
		api_access_token = session.getAccessToken();
		EventId = session.getEventId();
		
		constant = new Constants();
		// Endpoint is base URL + folder + audio list path, concatenated with no separator added
		// here.
		getDownloadUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.AUDIO_LIST;
		String projectToken = Constants.PROJECT_TOKEN; 

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			// Profile values come from static fields on MainActivity; org.json's put removes the
			// key instead of failing when a value is null.
			props.put("Name",MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", EventId);
			
			mixpanel.track("Download Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		audio_list = (GridView) findViewById(R.id.audio_list);
		audio_list.setScrollingCacheEnabled(false);
		audio_list.setAnimationCacheEnabled(false);
		// With no connection no request is sent, adapter stays null and the grid shows no items to
		// tap.
		if (cd.isConnectingToInternet())
			new GetDownloadDetails().execute();

		audio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position indexes the list the adapter was built with in onPostExecute.
				AudioList specificPoll = adapter.getImageFromList(position);
				Intent pollIntent = new Intent(AudioListActivity.this,
						LivePollActivity.class);
				// The audio URL travels under the "pollUrl" key, and "form" tells the receiving
				// screen which screen opened it.
				pollIntent.putExtra("pollUrl", specificPoll.getAudio_url());
				pollIntent.putExtra("form", "AudioActivity");
				startActivity(pollIntent);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});
		// Header branding depends on the selected event
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// Stored event id "32" or "33" each sets its own logo, top image and back icon and shows
		// post_btn; any other value, including the empty default, uses the default images and
		// hides post_btn with INVISIBLE, so it still takes up its space.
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

	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();

		}
	}
	@Override
	protected void onDestroy() {// Mixpanel

		// Sends queued analytics events before the screen goes away, then closes the database
		// helper.
		mixpanel.flush();
		welvonexDB.close();
		super.onDestroy();
	}
	/**
	 * Runs once per onCreate, and only when a connection was detected.
	 */
	private class GetDownloadDetails extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

				pDialog = new ProgressDialog(AudioListActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
				pDialog.setMessage("Please wait...");
				// Not cancelable, so the dialog stays up until the result is bound in
				// onPostExecute.
				pDialog.setCancelable(false);
				pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					api_access_token));
			nameValuePair.add(new BasicNameValuePair("event_id", EventId));
			// The token and event id go along as form parameters.
			String jsonStr = sh.makeServiceCall(getDownloadUrl,
					ServiceHandler.POST, nameValuePair);

			// The raw response is logged as is.
			Log.d("Response: ", "> " + jsonStr);
			audioParser=new AudioParser();
			 // Runs on the background thread; the parsed list only reaches the UI in
			 // onPostExecute.
			 audioList = audioParser
					.Audio_Parser(jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The null check and reset make the dismiss happen once even if this runs on a dialog
			// already cleared.
			if (pDialog != null) {

				pDialog.dismiss();
				pDialog = null;
			}
			adapter = new AudioListAdapter(AudioListActivity.this, audioList);
			audio_list.setAdapter(adapter);
			// The android.R.id.empty view shows in place of the grid whenever the adapter has no
			// items.
			audio_list.setEmptyView(findViewById(android.R.id.empty));

			Log.d("Created URL : ", ">>>>> " + getDownloadUrl);

		}

	}

	

}
