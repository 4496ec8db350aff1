/*
 * Plays a live video stream for the current event. onCreate logs a page-load event, sets the logo,
 * top image and back icon from the stored event id, and starts Seprate_LiveStreaming. That task
 * posts the access token and the session event id to the live-streaming endpoint. On a "success"
 * status the returned URL goes to setupVideoView, which shows a buffering dialog and starts
 * playback once the player is prepared; on "error" the video view is hidden and the server's
 * message is shown. The URL passes through the VideoURL field, which is written in the background
 * step and read after it in onPostExecute.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.network.ServiceHandler;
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
 * Stream class is used for live stream video.
 * 
 */
public class StreamActivity extends Activity implements View.OnClickListener {

	VideoView videoview;
	/**
	 * Layout shown until playback begins; setupVideoView hides it once the video is prepared.
	 */
	RelativeLayout rlData;
	ProgressDialog pDialog;
	private SessionManagement session;
	private String accessToken;
	private String eventId;
	Constants constants;
	private String sperate_url;
	/**
	 * Stream URL written by doInBackground and read in onPostExecute; AsyncTask runs onPostExecute
	 * after doInBackground returns, so the value is in place by then.
	 */
	String VideoURL = "";
	private ImageView imgBack;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stream);

		session = new SessionManagement(getApplicationContext());

		// Both values are sent in the Seprate_LiveStreaming request.
		accessToken = session.getAccessToken();
		eventId = session.getEventId();

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		rlData = (RelativeLayout) findViewById(R.id.rlData);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Live Stream Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		videoview = (VideoView) findViewById(R.id.videoView);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		
		// The event id from SharedPrefsManager is compared case-insensitively with "32" and "33",
		// and each of those gets its own images. Any other value, including the empty default,
		// gets the default logo and an invisible top image.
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
		
		
		constants = new Constants();
		sperate_url = constants.WEBSERVICE_URL + constants.WEBSERVICE_FOLDER
				+ Constants.SEPATE_LIVE_STREAMING;

		// The stream lookup runs off the UI thread; playback setup waits for its onPostExecute.
		new Seprate_LiveStreaming().execute();
	}

	/*
	 * Opens video container and plays the live stream video
	 */

	private void videoContainer() {

		pDialog = new ProgressDialog(StreamActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
		pDialog.setTitle("RCF Live Streaming");
		pDialog.setMessage("Buffering...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(true);
		pDialog.show();
		try {
			MediaController mediacontroller = new MediaController(
					StreamActivity.this);
			mediacontroller.setAnchorView(videoview);
			Uri video = Uri
					.parse(VideoURL);
			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		videoview.requestFocus();
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Close the progress bar and play the video
			@Override
			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				videoview.start();
			}
		});

	}

	/*
	 * sets up Stream activity to play streaming video
	 */
	private void setupVideoView(String VideoURL) {

		// Looks up the same videoView by id as the field; the listener below captures this local.
		VideoView videoview = (VideoView) findViewById(R.id.videoView);
		// Unlike the sign-up dialog, this one keeps the default cancelable setting, so back can
		// close it while buffering; otherwise onPrepared dismisses it.
		pDialog = new ProgressDialog(StreamActivity.this);
		pDialog.setMessage("Buffering...");

		pDialog.show();

		try {
			MediaController mediacontroller = new MediaController(
					StreamActivity.this);
			mediacontroller.setAnchorView(videoview);
			Uri video = Uri
					.parse(VideoURL);
			videoview.setMediaController(mediacontroller);
			videoview.setVideoURI(video);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}

		videoview.requestFocus();
		videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Close the progress bar and play the video
			@Override
			public void onPrepared(MediaPlayer mp) {
				// When the player is prepared, the placeholder is hidden and the video shown
				// before playback starts.
				rlData.setVisibility(View.GONE);
				videoview.setVisibility(View.VISIBLE);
				pDialog.dismiss();
				videoview.start();
			}
		});
	}

	private class Seprate_LiveStreaming extends AsyncTask<Void, Void, Void> {

		/**
		 * Status and message default to empty strings, so a null reply or a parse failure leaves
		 * status "" and onPostExecute then does nothing.
		 */
		JSONObject jsonObj = null;
		String status = "";
		String statusMsg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accessToken));

			nameValuePair.add(new BasicNameValuePair("event_id", eventId));
			// ServiceHandler posts the two name-value pairs; a null reply skips parsing.
			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);
					// An error reply may carry no "live_streaming_url"; it then reads as "" and
					// status and message are still read.
					VideoURL = jsonObj.optString("live_streaming_url");
					// If "status" is missing, the throw leaves status empty; if only "msg" is
					// missing, status is set and statusMsg stays empty.
					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (status.equalsIgnoreCase("success")) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only these two statuses are acted on; for example a null reply leaves status "", so
			// the screen keeps showing rlData with no toast.
			if (status.equalsIgnoreCase("success")) {
				videoview.setVisibility(View.VISIBLE);
				setupVideoView(VideoURL);
			} else {
				if (status.equalsIgnoreCase("error")) {
					videoview.setVisibility(View.GONE);

					Toast.makeText(getBaseContext(), "" + statusMsg,
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	/** Describes the action to be taken on click of Buttons on this activity. */
	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			this.finish();
			// The slide animation is set right after finish, so the closing screen slides out.
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

}
