/*
 * Shows the user's hotel name and room number from the stored profile, plus a list of travel
 * documents for the current event, each of which opens in PdfWebView. onCreate reads the token and
 * event id from the session, records an analytics page-load event, fills the two text lines from
 * the profile, then either starts GetGalleryDetails or lists the cached travel rows when offline.
 * galleryImageList is shared: the adapter is built from it and the click handler indexes it by
 * position, so onPostExecute replaces both together. A click opens the remote file when connected;
 * offline it opens only if a copy named after the file exists under RCFMulti on external storage.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.MyTravelAdapter;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.TravelParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelFragment extends Activity implements View.OnClickListener {

	/**
	 * Built in onCreate as WEBSERVICE_URL + WEBSERVICE_FOLDER + TRAVEL_GALLERY_URL and posted to
	 * by the background task.
	 */
	private String getGalleryUrl = "";
	private DBHelper welvonexDB;
	private List<Gallery> galleryList = new ArrayList<Gallery>();
	/**
	 * Backs the adapter and is indexed by the click handler, so it must always be the same list
	 * the adapter was built with.
	 */
	private List<Gallery> galleryImageList = new ArrayList<Gallery>();
	// Progress Dialog
	private ProgressDialog pDialog;

	private TravelParser galleryParser;

	ListView grid;
	private MyTravelAdapter adapter;

	Constants constant;
	private ImageView imgBack;

	/**
	 * Base prefix for opening a document; a click appends the item's file name, so "a.pdf" gives
	 * WEBSERVICE_URL + GALLERY_IMAGE + "a.pdf".
	 */
	private String viewPDfUrl;
	private SQLiteDatabase db;

	MixpanelAPI mixpanel;
	SessionManagement session;
	String accessToken;
	String eventId;
	TextView room_mate_txt;
	TextView room_detail_txt;
	private ArrayList<Gallery> galleryDBList;
	private UserProfile userData;
	private ConnectionDetector cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_fragment);

		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(TravelFragment.this);
		// This handle comes from the helper created just above; welvonexDB is replaced by a new
		// helper later in onCreate, but db keeps this handle and is what insertTravelData
		// receives.
		db = welvonexDB.getWritableDatabase();
		session = new SessionManagement(TravelFragment.this);

		accessToken = session.getAccessToken();
		eventId = session.getEventId();

		constant = new Constants();

		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.TRAVEL_GALLERY_URL ;
		viewPDfUrl = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE;	

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(TravelFragment.this, projectToken);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Travel Page Loaded", props);
		}
		catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);

		ImageView post_btn = (ImageView)findViewById(R.id.post_btn);
		welvonexDB = new DBHelper(this);
		galleryDBList = new ArrayList<Gallery>();

		// The profile supplies both the hotel line and the room line below.
		userData = welvonexDB.getUserProfile();

		room_detail_txt = (TextView) findViewById(R.id.room_detail_txt);
		TextView txtheader =(TextView)findViewById(R.id.txtheader);

		room_detail_txt.setText("Hotel Name: " + userData.getRoom_detail());

		// The text set just above is always overwritten here: empty or "N/A" (any case) gives
		// "Hotel Name:" with no value, while "Grand" gives "Hotel Name: Grand".
		if (!TextUtils.isEmpty(userData.getRoom_detail())) {
			if (!userData.getRoom_detail().equalsIgnoreCase("N/A"))
				room_detail_txt.setText("Hotel Name: " + userData.getRoom_detail());
			else {
				room_detail_txt.setText("Hotel Name:");
			}
		}
		else {
			room_detail_txt.setText("Hotel Name:");
		}

		room_mate_txt = (TextView) findViewById(R.id.room_mate_txt);
		
		// The test is on the room detail, but the value shown is the room-mate detail; a room
		// detail of "null", " " or empty leaves just "Room no: ".
		if (!TextUtils.isEmpty(userData.getRoom_detail())) {			
			
			String roomDetail = userData.getRoom_detail().toString();
			if (!roomDetail.equalsIgnoreCase("null") && !roomDetail.equalsIgnoreCase(" ")
					&& !roomDetail.equalsIgnoreCase(""))
				room_mate_txt.setText("Room no: " + userData.getRoom_mate_detail());
			else {
				room_mate_txt.setText("Room no: "
						);
			}

		} else {
			room_mate_txt.setText("Room no: ");
	    }
		

		grid = (ListView) findViewById(R.id.gridview);

		// The offline branch sets both the adapter and the empty view here; the online branch does
		// the same in onPostExecute once the request ends.
		if (cd.isConnectingToInternet()) {
			new GetGalleryDetails().execute();
		} else {

			galleryImageList = welvonexDB.getTravelList();

			adapter = new MyTravelAdapter(TravelFragment.this, galleryImageList);
			grid.setAdapter(adapter);

			grid.setEmptyView(findViewById(android.R.id.empty));
		}

		// Branding comes from the "eventId" key in SharedPrefsManager, defaulting to ""; each
		// branch also sets the header text color, and the fallback hides post_btn.
		if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
			txtheader.setTextColor(getResources().getColor(R.color.rcf));
		}

		else if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){

			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
			txtheader.setTextColor(getResources().getColor(R.color.rhf));

		}

		else{
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
			txtheader.setTextColor(getResources().getColor(R.color.titlebackgroundcolor));
		}
		
		// Send list item click event to next activity
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Gallery specificImage = adapter.getImageFromList(position);
				// The event name carries the item name, so "Visa" is tracked as "Gallery Image
				// View - Visa".
				String trackTag2 = "Gallery Image View - " + specificImage.getName();
				try {
					JSONObject props = new JSONObject();
					props.put("Name", MainActivity.sname);
					props.put("Designation", MainActivity.sdesig);
					props.put("Email", MainActivity.semail);
					props.put("City", MainActivity.scity);
					mixpanel.track(trackTag2, props);
				}
				catch (JSONException e) {
					Log.e("MYAPP", "Unable to add properties to JSONObject", e);
				}
				
				Intent pdfViewIntent = new Intent(TravelFragment.this,
			            PdfWebView.class);
				// Both extras are read from galleryImageList at the clicked position, while the
				// tracking name above comes from the adapter; these agree because the adapter is
				// built from that list.
				pdfViewIntent.putExtra("path", viewPDfUrl+ galleryImageList.get(position).getFile_name());
				pdfViewIntent.putExtra("name",galleryImageList.get(position).getFile_name());
				
				if (cd.isConnectingToInternet()) {
					startActivity(pdfViewIntent);
				} else {
					// Offline, the local copy is looked for at external storage + "/RCFMulti/" +
					// file name; if it is missing, a toast is shown and no activity starts.
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ "/RCFMulti/"
									+ galleryImageList.get(position)
											.getFile_name());
					if (file.exists()) {
						startActivity(pdfViewIntent);
					} else {
						Toast.makeText(TravelFragment.this,
								"File not exists", Toast.LENGTH_SHORT).show();
					}
				}
				
			}
		});

	}

	/**
	 * Background Async Task to Get Gallery Details
	 * */
	private class GetGalleryDetails extends AsyncTask<Void, Void, Void> {
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(TravelFragment.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Unlike a blocking dialog, this one can be dismissed with back; that does not stop
			// the task, and onPostExecute still rebuilds the list.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", eventId));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(getGalleryUrl, ServiceHandler.POST, nameValuePair);

			Log.i("android","Response  "+ jsonStr);

			Log.i("android","eventId  "+ eventId);
			Log.i("android","getGalleryUrl  "+ getGalleryUrl);
			// As in the survey screen, this status alone decides whether the cache is replaced.
			status = ServiceHandler.status(jsonStr);
			galleryParser = new TravelParser();
			// Reassigned on the worker thread before any adapter exists on this path, and replaced
			// again with the database copy in onPostExecute.
			galleryImageList = galleryParser.Gallery_Parser(jsonStr);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// On a "success" reply the table is cleared and then refilled, so the cache matches
			// the latest list, even an empty one; a failed request keeps the cache. The list is
			// then reloaded from the database so the online view matches what the offline view
			// would show.
			if (status.equalsIgnoreCase("success")) {
				welvonexDB.clearTravel();
				welvonexDB.insertTravelData(galleryImageList, db);
			}

			// Reloading from the table also keeps the old rows on screen when the request failed.
			galleryImageList=welvonexDB.getTravelList();

			adapter = new MyTravelAdapter(TravelFragment.this, galleryImageList);
			grid.setAdapter(adapter);

			grid.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getGalleryUrl);
		}

	}

	@Override
	public void onClick(View v) {
		if(v==imgBack)
		{
			finish();
			// Called right after finish so the closing screen uses these slide animations instead
			// of the default.
			TravelFragment.this.overridePendingTransition(R.anim.pull_in_left,R.anim.pull_out_right);
		}
	}

}
