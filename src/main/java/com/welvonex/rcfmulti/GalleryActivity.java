/*
 * Shows a grid of gallery images for the session's event and opens GalleryDetailActivity for the
 * tapped image. Online, an AsyncTask posts the access token and event id and parses the reply. On
 * success it replaces the local gallery table, then fills the grid from that table. Offline, the
 * grid is filled straight from the table. In both cases the item listener reads the tapped image
 * back from the adapter.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.CustomGrid;
import com.welvonex.rcfmulti.data.Gallery;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.GalleryParser;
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

public class GalleryActivity extends Activity implements View.OnClickListener {
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private String getGalleryUrl = "";
	private ConnectionDetector cd;
	private CustomGrid adapter;
	private GalleryParser galleryParser;
	private List<Gallery> galleryList = new ArrayList<Gallery>();
	private List<Gallery> galleryDBList;
	private ProgressDialog pDialog;
	/**
	 * Carries the parsed reply from the worker thread to onPostExecute, which stores it only on
	 * success.
	 */
	private ArrayList<Gallery> galleryImageList = new ArrayList<Gallery>();
	private String accessToken;
	private String event_id;
	private ImageView imgBack;
	MixpanelAPI mixpanel;
	GridView grid;

	private SessionManagement session;
	Constants constant;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();

		constant = new Constants();

		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		event_id = session.getEventId();

		getGalleryUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.GALLERY_URL;

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView logo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

		// Branding is keyed on the "eventId" preference read through SharedPrefsManager, not on
		// the session value in event_id. "32" and "33" get their own images, and an absent
		// preference gives "", which falls to the default images.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

			logo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {

			logo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			logo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		try{
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", event_id);
			// Tracked under the same event name that the event-info screen uses.
			mixpanel.track("Event Info Page Loaded",props);
		}
		catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}



		welvonexDB = new DBHelper(this);

		galleryDBList = new ArrayList<Gallery>();

		grid = (GridView) findViewById(R.id.gridview);

		if (cd.isConnectingToInternet()) {

			// The task is not kept, so nothing cancels it when the screen closes.
			new GetGalleryDetails().execute();

		} else {

			galleryDBList = welvonexDB.getGalleryList();
			Log.i("android", "galleryDBList " + galleryDBList.size());
			adapter = new CustomGrid(GalleryActivity.this, galleryDBList);

			grid.setAdapter(adapter);

		}

		// Registered in both branches. The position is mapped to a Gallery through the adapter,
		// and its file name, title and a "gallery" flag are passed on.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Gallery specificImage = adapter.getImageFromList(position);

				Intent intent = new Intent(GalleryActivity.this, GalleryDetailActivity.class);
				intent.putExtra("specificImageName", specificImage.getFile_name());
				intent.putExtra("specificImageTitle", specificImage.getName());
				intent.putExtra("Checkflag", "gallery");
				startActivity(intent);

			}

		});

	}

	private class GetGalleryDetails extends AsyncTask<Void, Void, Void> {
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(GalleryActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Cannot be dismissed by the user, so the grid stays covered until the request
			// finishes.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));

			String jsonStr = sh.makeServiceCall(getGalleryUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			// ServiceHandler.status extracts the status word from the raw reply. The parser below
			// runs whatever that word is.
			status = ServiceHandler.status(jsonStr);

			galleryParser = new GalleryParser();
			galleryImageList = galleryParser.Gallery_Parser(jsonStr);

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// The table is cleared and refilled only on a "success" reply, so a failed request
			// keeps the cached gallery.
			if (status.equalsIgnoreCase("success")) {
				welvonexDB.clearGalleryTable();
				welvonexDB.insertGalleryData(galleryImageList, db);
			}
			// Runs in every outcome, so a failed request still shows the cached rows, and
			// setEmptyView shows the android.R.id.empty view when the table has none.
			galleryDBList = welvonexDB.getGalleryList();
			adapter = new CustomGrid(GalleryActivity.this, galleryDBList);
			grid.setAdapter(adapter);
			grid.setEmptyView(findViewById(android.R.id.empty));

			Log.d("Created URL : ", ">>>>> " + getGalleryUrl);
		}

	}

	@Override
	public void onClick(View v) {
		// Back closes the screen with the same slide-out animation the event-info screen uses.
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.pull_out_right);
		}
	}

}
