package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.VideosListAdapter;
import com.welvonex.rcfmulti.data.Video;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.VideoParser;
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

/**
 * Screen that lists event videos, loading them from the server when online and from the local
 * database otherwise, and opens a tapped video in an external app.
 */
public class VideosActivity extends Activity implements View.OnClickListener {

	private ConnectionDetector cd;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private DBHelper dbHelper;
	private ListView videoList;
	private ArrayList<Video> videosList = new ArrayList<Video>();
	private String getVideoUrl = "";
	private VideoParser videoParser;
	private ProgressDialog pDialog;
	private ImageView imgBack;
	private VideosListAdapter adapter;
	private List<Video> videoDBList;
	private String EventId, accesstoken;
	private SessionManagement session;
	Constants constant;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos);
		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();
		session = new SessionManagement(getApplicationContext());
		EventId = session.getEventId();
		accesstoken = session.getAccessToken();
		constant = new Constants();
		getVideoUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.VIDEO_URL;
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),
				projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Videos Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		dbHelper = new DBHelper(this);
		videoDBList = new ArrayList<Video>();
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		videoList = (ListView) findViewById(R.id.video_list);
		videoList.setScrollingCacheEnabled(false);
		videoList.setAnimationCacheEnabled(false);
		// Online, the server list replaces the cached table before display; offline, whatever was
		// cached last time is shown, which is empty on a first run without a connection.
		if (cd.isConnectingToInternet())
			new GetVideoDetails().execute();
		else {
			videoDBList = dbHelper.getVideoList();
			adapter = new VideosListAdapter(VideosActivity.this, videoDBList);
			videoList.setAdapter(adapter);

		}
		// The listener reads from adapter, which is only set once the cached list is shown or the
		// download finishes, so a tap in between has no adapter to read.
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Video specificVideo = adapter.getVideoFromList(position); // get
																			// Specific
																			// Video
																			// data
																			// from
																			// the
																			// position
																			// list
				Boolean flagUrl = specificVideo.getVideo_url().contains(
						"youtu"); // get video url and match with 'youtu' string
				if (flagUrl) {
					String videoUrl = specificVideo.getVideo_url();
					videoUrl = videoUrl.substring(videoUrl.indexOf("=") + 1);
					// grab the specific video id of youtube video
					videoUrl = videoUrl.replaceAll("&.*", "");

					try {
						// if youtube app is already installed then it will run
						// the video file in the youtube app
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("vnd.youtube://" + videoUrl));
						// A new task is needed because this intent may be handled by an app
						// outside this activity's task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
						// if youtube app is not installed then fall back to
						// any app that can view the video url
						Intent videointent = new Intent(Intent.ACTION_VIEW);
						// Falls back to the full original URL, not the extracted id, so a generic
						// video viewer gets a playable address.
						videointent
								.setDataAndType(
										Uri.parse(specificVideo.getVideo_url()),
										"video/*");

						startActivity(videointent);
					}
				} else {
					// other videos are opened directly by any app that can
					// view the video url
					Intent videointent = new Intent(Intent.ACTION_VIEW);
					videointent.setDataAndType(
							Uri.parse(specificVideo.getVideo_url()), "video/*");

					startActivity(videointent);
				}
				// To Apply Screen Transition animation
				VideosActivity.this.overridePendingTransition(R.anim.slide_in,
						R.anim.slide_out);
			}
		});

		// To Implement Logo Icons According Event_Id
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		String strEventId = SharedPrefsManager.getString("eventId", "");
		// The branding depends on the event id stored in shared preferences, not the one from the
		// session. Only "32" and "33" get their own logo and top button; any other value,
		// including the "" default, gets the fallback look with the button hidden.
		if (strEventId.equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);

			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);

			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (strEventId.equalsIgnoreCase("33")) {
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

	/**
	 * Async Task to get Video lists from the server
	 */
	private class GetVideoDetails extends AsyncTask<Void, Void, Void> {
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so the user cannot leave this screen until
			// onPostExecute dismisses it.
			pDialog = new ProgressDialog(VideosActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert );
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("event_id", EventId));
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accesstoken));
			// Posting the data to server
			String jsonStr = sh.makeServiceCall(getVideoUrl,
					ServiceHandler.POST, nameValuePair);
			Log.d("Response: ", "> " + jsonStr);
			status = ServiceHandler.status(jsonStr);
			videoParser = new VideoParser();
			// Runs on the worker thread; the parsed list is only written to the database later, in
			// onPostExecute on the UI thread.
			videosList = videoParser.Video_Parser(jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			
			// The table is replaced only on a "success" reply, so a failed response keeps the
			// cached videos.
			if (status.equalsIgnoreCase("success")) {
				welvonexDB.clearVideoTable();// Delete old Details stored in Local
												// Database
				welvonexDB.insertVideoData(videosList, db);// Entering New Data
																// into the Local
																// Database
			}

			videoDBList = welvonexDB.getVideoList();// Getting the video
														// data from the Local
														// Database
			adapter = new VideosListAdapter(VideosActivity.this, videoDBList);
			videoList.setAdapter(adapter);
			// Attached only after a download, so the offline path shows a blank list rather than
			// the empty view.
			videoList.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getVideoUrl);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Flush the queues and shut down the instance
		mixpanel.flush();
		// A download still running then finds no dialog to dismiss.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();
	}

}
