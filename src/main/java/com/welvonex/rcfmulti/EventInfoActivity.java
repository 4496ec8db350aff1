/*
 * Shows the details of the event held in the session: name, description, date range, city, contact
 * lines, organiser logo and a map marker. The screen is always drawn from the local event-info
 * table, and onCreate draws it from the cached rows at once. When a connection is found, an
 * AsyncTask posts the access token and event id, replaces the table with the parsed reply, then
 * redraws and builds the map. Offline, the map is built from the cached row straight away.
 * uiUpdate copies the first stored row into fields that the map and both geo links read later.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.Events;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.EventInfoParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfoActivity extends Activity implements View.OnClickListener {
	private SQLiteDatabase db;
	private DBHelper welvonexDB;
	private String accessToken;
	private EventInfoParser eventParser;
	private ConnectionDetector cd;
	private Typeface typeFace;
	private TextView event_info_heading, event_desc, event_date,
			event_venue, event_email, event_website, event_sub;
	private ImageView imgBack, event_map_img, event_image_organizer;
	private TextView click_map_link;
	private Fragment mapFragment;
	private GoogleMap googleMap;
	private Constants constant;
	private ArrayList<Events> eventsList = new ArrayList<>();
	/**
	 * Built once in onCreate from the web-service base URL, folder and event-info path, and posted
	 * to by the background task.
	 */
	private String sperate_url = "";
	private ProgressDialog pDialog;
	private AsyncTask<Void, Void, Void> eventInfoTask;
	/**
	 * Filled only by uiUpdate from row 0. With an empty table they keep their last values, or stay
	 * null on a first draw.
	 */
	private String eventInfoHeading, eventDesc, eventDate, eventVenue,
			eventEmail, eventWebsite, eventSubHeading, eventLogoURL;
	/**
	 * Read by the map-link click, the map-tap listener and the marker. They hold nothing until
	 * uiUpdate has read a row.
	 */
	private Double latitude, longitude;
	private List<Events> eventsDBList;
	private Date d,d1;
	private String uri;
	MixpanelAPI mixpanel;

	SessionManagement session;
	String eventId;
	LatLng eventLocation;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_info);

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		constant = new Constants();
		cd = new ConnectionDetector(getApplicationContext());

		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();

		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		eventId = session.getEventId();

		try{
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", eventId);
			mixpanel.track("Event Info Page Loaded",props);
		}
		catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.SEPRATE_EVENT_INFO;

		// Draws the cached rows before any request is made, so the screen shows stored data while
		// the refresh runs.
		initializeGUI();

		if (cd.isConnectingToInternet()) {

			// The task is kept so onDestroy can cancel it. Its fresh rows reach the screen only
			// through onPostExecute.
			eventInfoTask = new Seprate_EventInfo().execute();
			initializeGUI();

		} else {

			welvonexDB = new DBHelper(this);
			db = welvonexDB.getReadableDatabase();
			eventsDBList = welvonexDB.getEventInfo();
			initializeGUI();
			try {
				// Offline, the map comes from the cached row. Any exception while building it is
				// printed and the screen stays open.
				initilizeMap();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Binds the views, applies the font, picks images by event id, then reloads the table and
	 * calls uiUpdate. Each call creates a new helper and reads the table again, so calling it
	 * twice is harmless.
	 */
	private void initializeGUI() {
		Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

		ImageView logo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		// Event ids "32" and "33" each get their own back, logo and header images and show
		// post_btn. Any other id uses the default images and hides post_btn with INVISIBLE, which
		// keeps its space in the layout.
		if (eventId.equalsIgnoreCase("32")) {
			imgBack.setImageResource(R.drawable.back_rcf);
			logo.setImageResource(R.drawable.circle_logo);
			post_btn.setImageResource(R.drawable.rcf_top);
			post_btn.setVisibility(View.VISIBLE);
		} else if (eventId.equalsIgnoreCase("33")) {
			imgBack.setImageResource(R.drawable.back_rhf);
			logo.setImageResource(R.drawable.home_finance);
			post_btn.setImageResource(R.drawable.rhf_top);
			post_btn.setVisibility(View.VISIBLE);

		} else {
			imgBack.setImageResource(R.drawable.back);
			logo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
		}

		event_info_heading = (TextView) findViewById(R.id.event_info_heading);
		event_info_heading.setTypeface(typeFace);

		event_desc = (TextView) findViewById(R.id.event_desc);
		event_desc.setTypeface(typeFace);

		event_date = (TextView) findViewById(R.id.event_date);
		event_date.setTypeface(typeFace);

		event_venue = (TextView) findViewById(R.id.event_venue);
		event_venue.setTypeface(typeFace);

		event_email = (TextView) findViewById(R.id.event_email);
		event_email.setTypeface(typeFace);

		event_website = (TextView) findViewById(R.id.event_website);
		event_website.setTypeface(typeFace);

		event_sub = (TextView) findViewById(R.id.event_sub);
		event_sub.setTypeface(typeFace);

		event_image_organizer = (ImageView) findViewById(R.id.event_image_organizer);

		click_map_link = (TextView) findViewById(R.id.click_map_link);
		click_map_link.setOnClickListener(this);

		welvonexDB = new DBHelper(this);
		db = welvonexDB.getReadableDatabase();
		eventsDBList = welvonexDB.getEventInfo();
		uiUpdate();

	}

	/**
	 * Only the first row is used. The text views and the logo are set on every call, even when the
	 * list is empty.
	 */
	void uiUpdate() {

		if (eventsDBList.size() > 0) {
			// Stored dates are expected as yyyy-MM-dd and shown as dd MMM yyyy, e.g. 2017-03-05
			// becomes "05 Mar 2017". A date that is missing or does not parse shows as empty.
			SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d = f1.parse(eventsDBList.get(0).getEvent_start());
			} catch (Exception e) {
				e.printStackTrace();
				d = null;
			}
			// A failed parse leaves that side blank. For example, an unparsable start and an end
			// of 2017-03-07 give " - 07 Mar 2017".
			long millisecondsStart = d != null ? d.getTime() : 0;
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
			String finalStartDate = d != null ? formatter.format(new Date(millisecondsStart)) : "";

			SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd");
			try {
				d1 = f2.parse(eventsDBList.get(0).getEvent_end());
			} catch (Exception e) {
				e.printStackTrace();
				d1 = null;
			}
			long millisecondsEnd = d1 != null ? d1.getTime() : 0;
			SimpleDateFormat formatter1 = new SimpleDateFormat("dd MMM yyyy");

			String finalEndDate = d1 != null ? formatter1.format(new Date(millisecondsEnd)) : "";

			eventInfoHeading = eventsDBList.get(0).getEvent_name();
			eventDesc = eventsDBList.get(0).getEvent_description();
			eventDate = finalStartDate + " - " + finalEndDate;
			eventVenue = eventsDBList.get(0).getEvent_city();
			eventEmail = eventsDBList.get(0).getContact_email();
			eventWebsite = eventsDBList.get(0).getWebsite();
			eventSubHeading = eventsDBList.get(0).getEvent_location();
			// The coordinates must be numeric strings. parseDouble throws otherwise, and nothing
			// in this method catches it.
			latitude = Double.parseDouble(eventsDBList.get(0)
					.getEvent_latitude());
			longitude = Double.parseDouble(eventsDBList.get(0)
					.getEvent_longitude());

			eventLocation = new LatLng(Double.parseDouble(eventsDBList.get(0)
					.getEvent_latitude()), Double.parseDouble(eventsDBList
					.get(0).getEvent_longitude()));

			// Logo address is the base URL, then the logo path, then the file name stored in the
			// row.
			eventLogoURL = constant.WEBSERVICE_URL + constant.EVENT_LOGO_URL
					+ eventsDBList.get(0).getEvent_logo();

		}
		event_info_heading.setText(eventInfoHeading);
		event_desc.setText(eventDesc);
		event_date.setText(eventDate);
		event_venue.setText(eventVenue);
		// The label is always shown. The value is added only when it is non-empty, and the same
		// holds for website and venue.
		if (!TextUtils.isEmpty(eventEmail)) {
			event_email.setText("Email: " + eventEmail);
		} else {
			event_email.setText("Email: ");
		}
		if (!TextUtils.isEmpty(eventWebsite)) {
			event_website.setText("Website: " + eventWebsite);
		} else {
			event_website.setText("Website: ");
		}
		if (!TextUtils.isEmpty(eventSubHeading)) {
			event_sub.setText("Venue: " + eventSubHeading);
		} else {
			event_sub.setText("Venue: ");
		}

		// Glide fetches the logo asynchronously, so the image can appear after the text.
		Glide.with(EventInfoActivity.this)
				.load(eventLogoURL)
				.into(event_image_organizer);

	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		} else if (v == click_map_link) {
			 String label = "";
			 // For latitude 19.07 and longitude 72.87 this builds
			 // "geo:19.07,72.87?q=19.07%2C72.87()&z=16". The label is empty, Uri.encode turns the
			 // comma into %2C and leaves the parentheses, and z=16 sets the zoom.
			 String uriBegin = "geo:" + latitude + "," + longitude;
			 String query = latitude + "," + longitude + "(" + label + ")";
			 String encodedQuery = Uri.encode(query);
			 String uriString = uriBegin + "?q=" + encodedQuery +
			 "&z=16";
			 Uri uri = Uri.parse(uriString);
			 Intent intent = new Intent(android.content.Intent.ACTION_VIEW,

			 uri);
			 startActivity(intent);
		}

	}

	private class Seprate_EventInfo extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj = null;
		/**
		 * Both start empty, so a null reply or JSON without "status" matches neither branch in
		 * onPostExecute.
		 */
		String status = "", statusMsg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(EventInfoActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// The dialog can be cancelled, but the task still runs and still redraws the screen
			// when it finishes, unless onDestroy has cancelled it.
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// The second call replaces the first, leaving the thread one step more favourable than
			// plain background priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<>();
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", eventId));

			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			// A null reply skips parsing, and status stays empty.
			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);
					// getString throws when a key is missing. If "status" exists but "msg" does
					// not, status is already set before the catch.
					status = jsonObj.getString("status");
					statusMsg = jsonObj.getString("msg");

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// On success, the raw reply is parsed, the table is cleared and refilled, and the rows
			// are read back, all on the worker thread.
			if (status.equalsIgnoreCase("success")) {
				eventParser = new EventInfoParser();
				eventsList = eventParser.EventInfo_Parser(jsonStr);
				welvonexDB.clearEventInfoTable();
				welvonexDB.insertEventInfo(eventsList, db);
				eventsDBList = welvonexDB.getEventInfo();
				welvonexDB.getReadableDatabase();

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// Only "success" redraws and builds the map. Any other status leaves the cached
			// display as it was.
			if (status.equalsIgnoreCase("success")) {
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}

				// Read again here: onCreate may have stored an older read after the refresh.
				eventsDBList = welvonexDB.getEventInfo();
				uiUpdate();

				try {
					initilizeMap();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (status.equalsIgnoreCase("error")) {

				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}

			}

		}

	}

	/**
	 * Builds the map only once: after googleMap is set, later calls return at once, so the marker
	 * stays where the first call put it. eventLocation must already have been set by uiUpdate.
	 */
	private void initilizeMap() {
		if (googleMap == null) {
			googleMap = ((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMap();
			// Tapping anywhere on the map opens the same geo URI as click_map_link, built from the
			// current latitude and longitude.
			googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
					String label = "";
					String uriBegin = "geo:" + String.valueOf(latitude) + ","
							+ String.valueOf(longitude);
					String query = String.valueOf(latitude) + ","
							+ String.valueOf(longitude) + "(" + label + ")";
					String encodedQuery = Uri.encode(query);
					String uriString = uriBegin + "?q=" + encodedQuery
							+ "&z=16";
					Uri uri = Uri.parse(uriString);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							uri);
					startActivity(intent);

				}

			});

			Marker myPostion = googleMap.addMarker(new MarkerOptions()
					.position(eventLocation));
			myPostion.setVisible(true);

			// The camera jumps to zoom 15 on the event, then animates out to zoom 14 over 2000 ms.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					eventLocation, 15));

			googleMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);

			// The zoom buttons, compass and my-location button are all hidden, so the map is only
			// a preview.
			googleMap.getUiSettings().setZoomControlsEnabled(false);

			googleMap.getUiSettings().setCompassEnabled(false);

			googleMap.getUiSettings().setMyLocationButtonEnabled(false);

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

	@Override
	protected void onDestroy() {
		// Sends any Mixpanel events still queued before the screen goes away.
		mixpanel.flush();
		// A refresh still running keeps its table update but no longer redraws this screen.
		if (eventInfoTask != null) {
			eventInfoTask.cancel(false);
		}
		// The dialog is tied to this activity's window, so it is closed here when the activity is
		// torn down.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();
	}

}
