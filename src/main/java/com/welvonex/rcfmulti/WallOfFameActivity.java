/*
 * Shows an attendee list read from the local database, filters it as the user types, and
 * re-downloads it on a pull-to-refresh gesture. onCreate sets up analytics, database handles,
 * session values and event-specific branding, then calls initSetter, which loads the list into a
 * fresh adapter and hooks up the search box. onRefresh starts Seprate_AttendeeList when online; a
 * "success" reply replaces the attendees table and rebuilds the list through initSetter again.
 * Tapping a row opens the detail screen only when the session's skip flag is "1"; otherwise a
 * dialog is shown.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.AttendeesListAdapter;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AttendeesParser;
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
 * The activity is its own swipe-refresh listener and its own click listener, so onRefresh and
 * onClick below receive those events.
 */
public class WallOfFameActivity extends Activity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

	String eventId;
	private ListView attendeesList;
	/**
	 * Holds the parsed server rows only between parsing and inserting; the list on screen always
	 * comes from attendeesDBList.
	 */
	private ArrayList<Attendees> attendeeList = new ArrayList<Attendees>();
	private DBHelper welvonexDB;
	private AttendeesParser attendeesParser;
	private SQLiteDatabase db;
	private ProgressDialog pDialog;
	SwipeRefreshLayout swipeLayout;

	/**
	 * Built once in onCreate from the Constants parts; the refresh task posts to it.
	 */
	private String sperate_url;
	SessionManagement session;
	private String accessToken;
	private Constants constant;
	private ConnectionDetector cd;
	private DBHelper dbHelper;
	private AttendeesListAdapter adapter;
	private List<Attendees> attendeesDBList;
	ImageView imgBack;
	Typeface typeFace;
	/**
	 * Read once in onCreate, so a change to the session flag takes effect only when the activity
	 * is recreated.
	 */
	String topMgmtFlag;
	private EditText search_edit;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_walloffamelist);
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),
				projectToken);
		constant = new Constants();
		// If a put fails, the catch skips the track call, so no load event is recorded.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Wall of Fame Activity Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		dbHelper = new DBHelper(this);
		welvonexDB = new DBHelper(this);
		db = welvonexDB.getWritableDatabase();
		// Both helpers open the same database file; db ends up as dbHelper's handle, and the
		// refresh task passes it to welvonexDB's insert.
		db = dbHelper.getWritableDatabase(); // Create database

		cd = new ConnectionDetector(getApplicationContext());
		typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");
		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		topMgmtFlag = session.getSkipFlag();
		eventId = session.getEventId();
		sperate_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ Constants.SEPRATE_ATTENDEE_LIST;
		// Refresh only shows a spinner here; the listener and colour are attached further down.
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_walloffame);
		swipeLayout.setEnabled(true);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		// To Implement Logo Icons According Event_Id
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// The stored eventId selects the branding: "32" and "33" each get their own logo, top
		// button and back icon, and any other value gets the default logo with the top button
		// hidden.
		String strEventId = SharedPrefsManager.getString("eventId", "");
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

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.black);
		attendeesList = (ListView) findViewById(R.id.wall_list);

		// Positions are looked up in the adapter field, which initSetter and the search watcher
		// replace, so a tap always maps into the list currently shown.
		attendeesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (topMgmtFlag.equalsIgnoreCase("1")) {
					Attendees specificAttendee = adapter
							.getAttendeeFromList(position);
					Intent attendeedetailactivity = new Intent(
							WallOfFameActivity.this,
							AttendeeDetailActivity.class);

					// The attendee object itself travels as an extra, so Attendees has to be
					// Parcelable or Serializable for putExtra to accept it.
					attendeedetailactivity.putExtra("fromActivity",
							"AttendeesList");
					attendeedetailactivity.putExtra("SpecificAttendee",
							specificAttendee);
					WallOfFameActivity.this
							.startActivity(attendeedetailactivity);

					// To Apply Screen Transition animation
					WallOfFameActivity.this.overridePendingTransition(
							R.anim.slide_in, R.anim.slide_out);
				} else {
					// Without the "1" flag the tap only shows this dialog; its OK button does
					// nothing beyond closing it.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							WallOfFameActivity.this);
					builder.setMessage("Register to access more.").setTitle(
							"Unpaid User");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// User clicked OK button
								}
							});
					// Create the AlertDialog
					AlertDialog alert = builder.create();
					alert.show();
				}

			}
		});

		// Runs after the list view is found, because initSetter sets its adapter.
		initSetter();

	}

	/**
	 * To set List according to search
	 */
	void initSetter() {
		// Each call builds a new helper and a new adapter from the current database rows, so it
		// also serves to redraw the list after a refresh.
		dbHelper = new DBHelper(this);
		attendeesDBList = new ArrayList<Attendees>();

		attendeesDBList = dbHelper.getWallAttendeeDetails();

		adapter = new AttendeesListAdapter(WallOfFameActivity.this,
				attendeesDBList);
		attendeesList.setAdapter(adapter);

		search_edit = (EditText) findViewById(R.id.search_edit);
		search_edit.setTypeface(typeFace);

		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the box's full text rather than the changed range, so every keystroke
				// re-queries with the whole search string.
				String searchString = search_edit.getText().toString();
				if (searchString.equalsIgnoreCase("")
						|| searchString.equalsIgnoreCase(null)) {
					attendeesDBList = dbHelper.getWallAttendeeDetails();
				} else {
					attendeesDBList = dbHelper
							.getSearchWallOfFameDetails(searchString);
					// When nothing matches, the empty result is still set below, so the list goes
					// blank and the toast explains why.
					if (attendeesDBList.size() == 0)
						Toast.makeText(WallOfFameActivity.this,
								"No Attendee found", Toast.LENGTH_SHORT)
								.show();
				}

				// A new adapter per keystroke keeps row positions in step with the filtered rows.
				adapter = new AttendeesListAdapter(WallOfFameActivity.this,
						attendeesDBList);
				attendeesList.setAdapter(adapter);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onRefresh() {
		// Offline, the list is reloaded from the database and the spinner is stopped here, since
		// no task will stop it.
		if (cd.isConnectingToInternet())
			new Seprate_AttendeeList().execute();
		else {

			initSetter();
			swipeLayout.setRefreshing(false);
			Toast.makeText(WallOfFameActivity.this, "No Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Downloads the attendee list and, on success, replaces the local table on the background
	 * thread; the UI update waits for onPostExecute.
	 */
	private class Seprate_AttendeeList extends AsyncTask<Void, Void, Void> {
		JSONObject jsonObj = null;
		String status = "", statusMsg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Creating the progress dialog
			pDialog = new ProgressDialog(WallOfFameActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert );
			pDialog.setMessage("Please wait...");
			// The dialog cannot be dismissed by the user; onPostExecute clears it.
			pDialog.setCancelable(false);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Priority given to Modify the Thread priority
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// The second call raises the thread one step above the background priority.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);

			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// Sends the session's access token and event id as POST form fields.
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", eventId));
			String jsonStr = sh.makeServiceCall(sperate_url,
					ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			// A null reply or a JSON error leaves status at "", so nothing below changes the
			// table; for example, a reply of {"status":"error","msg":"x"} sets status to "error"
			// and keeps the cached rows.
			if (jsonStr != null) {
				try {
					jsonObj = new JSONObject(jsonStr);
					// Getting Specific key string
					status = jsonObj
							.getString("status");
					statusMsg = jsonObj
							.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Clearing before inserting stops a second refresh from stacking duplicate rows, and
			// doing both only on "success" keeps the old rows when the download fails.
			if (status.equalsIgnoreCase("success")) {
				attendeesParser = new AttendeesParser();
				attendeeList = attendeesParser.Attendee_Parser(jsonStr);

				welvonexDB.clearAttendeesTable();// Delete old Details stored
													// in Local Database
				welvonexDB.insertAttendeesInfo(attendeeList, db);// Entering
																	// New Data
																	// into the
																	// Local
																	// Database
				attendeesDBList = welvonexDB.getWallAttendeeDetails();// Getting
																		// the
																		// wall
																		// data
																		// from
																		// the
																		// Local
																		// Database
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
			// The spinner stops whatever the outcome, so a failed request does not leave it
			// running.
			swipeLayout.setRefreshing(false); // TO Set refreshing false

			// Only a success redraws the list from the freshly written table; "error" or any other
			// status leaves the current list as it is.
			if (status.equalsIgnoreCase("success")) // IF success
			{
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
				initSetter();

			} else if (status.equalsIgnoreCase("error")) // IF error
			{
				if (pDialog != null) {
					pDialog.dismiss();
					pDialog = null;
				}
			}

		}
	}

	/**
	 * Handles the back button
	 */
	@Override
	public void onClick(View v) {
		if (v == imgBack) {

			// The transition is set after finish so the closing screen uses the pull animations
			// instead of the default one.
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);

		}
		
	}

}
