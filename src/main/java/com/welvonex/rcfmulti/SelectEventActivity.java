/*
 * Shows the events stored in the local SQLite database, filters them as the user types, and logs
 * the user into whichever event is tapped. A tap starts SubmitEvent, which posts the stored email,
 * the chosen event id, the push registration id and the device model. On a "success" status it
 * parses each known section of that one JSON response into the activity's list fields.
 * SQLiteOperation then clears all tables, writes those lists back and opens MainActivity.
 * Swipe-to-refresh runs RefreshEvent, which replaces only the event list table and rebuilds the
 * screen with initializeGUI. The list fields and the db handle are shared between the UI thread
 * and these background tasks.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.EventListAdapter;
import com.welvonex.rcfmulti.data.Agenda;
import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.Bookmarked;
import com.welvonex.rcfmulti.data.EventList;
import com.welvonex.rcfmulti.data.Events;
import com.welvonex.rcfmulti.data.LivePoll;
import com.welvonex.rcfmulti.data.Question;
import com.welvonex.rcfmulti.data.QuestionSpeakerList;
import com.welvonex.rcfmulti.data.Speaker;
import com.welvonex.rcfmulti.data.UserNotifications;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.Video;
import com.welvonex.rcfmulti.data.WallCommentNotifications;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AgendaParser;
import com.welvonex.rcfmulti.parsers.AgendaQuestionParser;
import com.welvonex.rcfmulti.parsers.AttendeesParser;
import com.welvonex.rcfmulti.parsers.BookmarksParser;
import com.welvonex.rcfmulti.parsers.EventInfoParser;
import com.welvonex.rcfmulti.parsers.EventListParser;
import com.welvonex.rcfmulti.parsers.PollParser;
import com.welvonex.rcfmulti.parsers.QuestionParser;
import com.welvonex.rcfmulti.parsers.SpeakerParser;
import com.welvonex.rcfmulti.parsers.SpeakerQuestionParser;
import com.welvonex.rcfmulti.parsers.UserNotificationParser;
import com.welvonex.rcfmulti.parsers.UserProfileParser;
import com.welvonex.rcfmulti.parsers.VideoParser;
import com.welvonex.rcfmulti.parsers.WallCommentParser;
import com.welvonex.rcfmulti.parsers.WallNotificationsParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as the click listener for both back controls and as the refresh listener of the swipe
 * layout.
 */
public class SelectEventActivity extends Activity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	// Property contains AppApi Key
	Constants constant;

	/**
	 * Holds the edit flag read from the session during an event tap. It is kept when the stored
	 * edit email matches the user, and reset to "0" when it does not.
	 */
	String editFlagTemp; 
	private SQLiteDatabase db;
	/**
	 * Both URLs start empty and are built from Constants in initializeGUI. They must be set before
	 * either AsyncTask runs.
	 */
	private String passcodeURL = "",RefershUrl;

	// ProgressDialog
	ProgressDialog pDialog;
	/**
	 * Set on the UI thread when an event is tapped and read by SubmitEvent's background thread as
	 * the event_id parameter.
	 */
	public String selectedEventID;
	public String selectedEventName;

	// Instance of all Json Parsers
	private UserProfileParser userParser;
	private EventListParser eventListParser;
	private EventInfoParser eventParser;
	private AttendeesParser attendeeParser;
	private SpeakerParser speakerParser;
	private AgendaParser agendaParser;
	private BookmarksParser bookmarkParser;
	private UserNotificationParser userNotificationParser;
	private WallNotificationsParser wallNotificationParser;
	private WallCommentParser wallCommentParser;
	private PollParser pollParser;
	private VideoParser videoParser;
	private AgendaQuestionParser agendaQuestionParser;
	private QuestionParser questionParser;
	private SpeakerQuestionParser speakerQuestionParser;

	// Database Helper
	private DBHelper welvonexDB;

	/**
	 * Loaded from the stored user profile in initializeGUI. Email is sent by both network tasks
	 * and passed to the session on each tap.
	 */
	private String email, accessToken, passcode;

	SessionManagement session;

	// Connection detector
	private ConnectionDetector cd;

	// Creating Instance to all Data Type
	private UserProfile userData = new UserProfile();
	/**
	 * Reassigned by the search watcher, by SubmitEvent's parse and by RefreshEvent.
	 * fireSqliteQueries writes whatever this holds at that moment.
	 */
	private ArrayList<EventList> eventList = new ArrayList<EventList>();
	/**
	 * These lists start empty and are filled only when SubmitEvent gets a "success" status.
	 * fireSqliteQueries then writes them into their tables.
	 */
	private ArrayList<Bookmarked> bookmarkList = new ArrayList<Bookmarked>();
	private ArrayList<Events> eventsList = new ArrayList<Events>();
	private ArrayList<Attendees> attendeesList = new ArrayList<Attendees>();
	private ArrayList<Speaker> speakerList = new ArrayList<Speaker>();
	private ArrayList<WallNotifications> wallNotificationList = new ArrayList<WallNotifications>();
	private ArrayList<UserNotifications> userNotificationList = new ArrayList<UserNotifications>();
	private ArrayList<WallCommentNotifications> wallCommentList = new ArrayList<WallCommentNotifications>();
	private ArrayList<Agenda> agendaList = new ArrayList<Agenda>();
	private ArrayList<LivePoll> pollList = new ArrayList<LivePoll>();
	private ArrayList<Video> videoList = new ArrayList<Video>();
	private ArrayList<AgendaQuestions> agendaQuestionList = new ArrayList<AgendaQuestions>();
	private ArrayList<Question> questionList = new ArrayList<Question>();
	private ArrayList<QuestionSpeakerList> questionSpeakerList = new ArrayList<QuestionSpeakerList>();

	/**
	 * A second helper used only to read the event list and run searches. Writes go through
	 * welvonexDB and db.
	 */
	private DBHelper dbHelper;
	private EventListAdapter adapter;

	private EditText search_edit_event;

	private ListView event_list;
	private LinearLayout back_edt_select_layout;

	private TextView back_edt_select;

	private String event_id;

	SwipeRefreshLayout swipeLayout;

	/**
	 * Replaced by Build.MODEL in onCreate and sent as the device parameter of the event login.
	 */
	String deviceName = "Device not available";

	/**
	 * Key under which getRegistrationId looks up the stored registration id.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";

	/**
	 * Taken from the session rather than from getRegistrationId, and sent as registration_id when
	 * logging into an event.
	 */
	private String gcmRegID;

	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_event);

		// The MixPanel Token
		String MIXPANEL_TOKEN = Constants.PROJECT_TOKEN;

		// Push an event to Mixpanel
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), MIXPANEL_TOKEN);
		// Records one Mixpanel event each time this screen is created.
		mixpanel.track("SelectEvent Page Loaded");

		deviceName = Build.MODEL;

		cd = new ConnectionDetector(this);

		// Makes the window pan instead of resizing when the keyboard opens for the search field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_eventList);
		swipeLayout.setEnabled(true);
		// Swipe gestures call this activity's onRefresh.
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.black);

		// Also called after each refresh and on an offline swipe, so everything it does must be
		// safe to repeat.
		initializeGUI();
	}

	// Method to initialize all the GUI element in their respective views
	private void initializeGUI() {
		constant = new Constants();

		session = new SessionManagement(getApplicationContext());
		
		event_id = session.getEventId();

		// Each refresh calls this method again; the helpers of the first call are kept
		if (welvonexDB == null)
			welvonexDB = new DBHelper(this);
		// This handle is the target of every insert in fireSqliteQueries and RefreshEvent, even
		// though it is opened as readable.
		db = welvonexDB.getReadableDatabase();
		// getEmail is called on the result with no null check, so a stored user profile must exist
		// before this screen opens.
		userData = welvonexDB.getUserProfile();
		email = userData.getEmail();
		accessToken = userData.getApi_access_token();
		passcode = userData.getAttendee_passcode();

		gcmRegID = session.getGcmID();

		// Specify the path to the font to be used
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		// Endpoint for logging into one event, used by SubmitEvent.
		passcodeURL = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.EVENT_LOGIN;

		// Endpoint used by RefreshEvent to fetch the user's event list again.
		RefershUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.LOGIN_MULTI;

		// Assigning search field from GUI to instance
		search_edit_event = (EditText) findViewById(R.id.search_edit_event);

		back_edt_select = (TextView) findViewById(R.id.back_edt_select);
		// Both the back label and its surrounding layout route to onClick, which compares the view
		// against each.
		back_edt_select.setOnClickListener(this);

		back_edt_select.setTypeface(font);

		back_edt_select_layout = (LinearLayout) findViewById(R.id.back_edt_select_layout);
		back_edt_select_layout.setOnClickListener(this);

		// Getting list of event from SQLite
		if (dbHelper == null)
			dbHelper = new DBHelper(this);
		eventList = new ArrayList<EventList>();

		event_list = (ListView) findViewById(R.id.event_list);
		event_list.setScrollingCacheEnabled(false);
		event_list.setAnimationCacheEnabled(false);
		// The list shown first comes only from SQLite; no network call is made until a tap or a
		// swipe.
		eventList = dbHelper.getEventDetails();

		// A new adapter is built on each initializeGUI call, so the item click listener always
		// reads the current one.
		adapter = new EventListAdapter(SelectEventActivity.this, eventList);
		event_list.setAdapter(adapter);
		// The view with the platform empty id is shown whenever the adapter has no rows.
		event_list.setEmptyView(findViewById(android.R.id.empty));

		search_edit_event.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Re-queries SQLite on every keystroke. For example, typing "ab" runs a search for "a"
			// and then for "ab", and deleting both letters reloads the full list.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String searchString = search_edit_event.getText().toString();

				// In Java, equalsIgnoreCase(null) returns false, so only the empty-string test
				// decides which branch runs.
				if (!(searchString.equalsIgnoreCase("") || searchString
						.equalsIgnoreCase(null))) {
					eventList = dbHelper.getSearchEventListDetails(
							searchString);

					// The toast is shown only for a non-empty search with no matches. The empty
					// list is still set on the adapter below.
					if (eventList.size() == 0)
						Toast.makeText(SelectEventActivity.this,
								"No Events found", Toast.LENGTH_SHORT).show();

				} else {
					// Updating the ListView Adapter
					eventList = dbHelper.getEventDetails();
				}

				// The adapter is replaced rather than updated in place, so the positions used by
				// the click listener match the filtered list.
				adapter = new EventListAdapter(SelectEventActivity.this,
						eventList);
				event_list.setAdapter(adapter);

			}
		});
		// When Event is clicked from Event list
		event_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Nothing is stored and no request is made while offline; only a toast is shown.
				if (cd.isConnectingToInternet()) {
					// Getting selected Event's ID from the event list and
					// assigning it to global variable
					// The list shown, which a refresh running in the background does not change
					selectedEventID = adapter.getAttendeeFromList(position).getEvent_id();
					selectedEventName = adapter.getAttendeeFromList(position).getName();

					Log.i("android", "Event name is " + selectedEventID);
					Log.i("android", "Event name is " + selectedEventName);

					// The chosen event is written to both SharedPrefsManager and the session, so
					// code using either store sees it.
					SharedPrefsManager.putString("eventId", selectedEventID);
					SharedPrefsManager.putString("eventName", selectedEventName);
					
					
					// Store Selected event data into SharedReference
					session.createLoginSession(email, "12345", accessToken,
							selectedEventID, "1", selectedEventName);

					// The edit flag is read before it is rewritten, so a matching edit email keeps
					// its earlier value.
					editFlagTemp = session.getEditFlag();

					// if edit flag it for another profile
					if (session.getEditEmail().equalsIgnoreCase(email)) {
						session.createEditFlag(editFlagTemp, email);
					} else {
						session.createEditFlag("0", email);
						editFlagTemp = session.getEditFlag();
					}

					// The session is already updated with the new event before the server confirms
					// the login.
					new SubmitEvent().execute();
				} else {
					Toast.makeText(SelectEventActivity.this,
							"No Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// Getting Registration Id of the GCM 
	private String getRegistrationId(Context context) {

		// Reads from a private preferences file named after this class and returns "" when no id
		// has been stored.
		final SharedPreferences prefs = getGCMPreferences(context);

		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		// Registration not found.
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}

		return registrationId;

	}

	/**
	 * @return Shared Preferences
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		// The file name is the class's simple name, "SelectEventActivity".
		return getSharedPreferences(SelectEventActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);

	}

	// TAG for a debug log Cat
	static final String TAG = "GCMDemo";

	@Override
	public void onClick(View v) {
		// Start LoginActivity class on clicking back button
		if (v == back_edt_select_layout || v == back_edt_select) {
			// Opens LoginActivity with a slide-to-the-right transition; this activity is not
			// finished here.
			Intent loginIntent = new Intent(SelectEventActivity.this,
					LoginActivity.class);
			startActivity(loginIntent);
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}

	// Async Task to fire SQLite queries
	private class SQLiteOperation extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs the database writes off the UI thread, then moves on to MainActivity.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Firing queries onto the database
			fireSqliteQueries();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Dismisses the dialog that SubmitEvent opened, then nulls it so it cannot be
			// dismissed twice.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// Launching MainActivity
			Intent selectEventIntent = new Intent(
					SelectEventActivity.this,MainActivity.class);
			// MainActivity starts only after every insert has finished, so it reads the newly
			// written data.
			startActivity(selectEventIntent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

		}
	}

	// SQLQuery to insert data into the database
	private void fireSqliteQueries() {

		// Every table is cleared first, so rows from an earlier event do not mix with the new one.
		welvonexDB.clearAllTables();

		// Inserts run in a fixed order, each taking the list or profile that SubmitEvent parsed,
		// all written through db.
		welvonexDB.insertUserData(userData, db);
		welvonexDB.insertEventListInfo(eventList, db);
		welvonexDB.insertEventInfo(eventsList, db);
		welvonexDB.insertAttendeesInfo(attendeesList, db);
		welvonexDB.insertSpeakerInfo(speakerList, db);
		welvonexDB.insertAgendaData(agendaList, db);
		welvonexDB.insertUserNotificationData(userNotificationList, db);
		welvonexDB.insertWallNotificationData(wallNotificationList, db);
		welvonexDB.insertWallCommentData(wallCommentList, db);
		welvonexDB.insertPollData(pollList, db);
		welvonexDB.insertVideoData(videoList, db);
		welvonexDB.insertAgendaQuestionData(agendaQuestionList, db);
		welvonexDB.insertQuestionData(questionList, db);
		welvonexDB.insertQuestionSpeakerData(questionSpeakerList, db);
		welvonexDB.insertBookmarkedInfo(bookmarkList, db);
		welvonexDB.close();
	}

	// AsyncTask logging into the selected event and fetching its data
	private class SubmitEvent extends AsyncTask<Void, Void, Void> {
		/**
		 * Both start empty. When there is no response or the JSON cannot be read, status stays ""
		 * and the failure branch shows message, which may still be "".
		 */
		String status = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so no second event can be tapped while the login and
			// the database writes run.
			pDialog = new ProgressDialog(SelectEventActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Passing parameters for making HTTP request
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("email", email));
			// The same fixed password is also stored in the session when an event is tapped.
			nameValuePair.add(new BasicNameValuePair("password", "12345"));
			nameValuePair.add(new BasicNameValuePair("event_id",
					selectedEventID));
			nameValuePair.add(new BasicNameValuePair("registration_id",
					gcmRegID));
			nameValuePair.add(new BasicNameValuePair("mobile_os", "android"));
			nameValuePair.add(new BasicNameValuePair("platform", "android"));
			nameValuePair.add(new BasicNameValuePair("device", deviceName));
			// Making a POST request to url and getting response
			String jsonStr = sh.makeServiceCall(passcodeURL,
					ServiceHandler.POST, nameValuePair);

			// The response carries the user's access token, so only its presence is logged
			Log.d("Response: ", "> " + (jsonStr != null ? "received" : "null"));

			// A null response skips parsing, which leaves status empty, so no section is parsed.
			if (jsonStr != null) {

				try {
					// Creating JSON Object
					JSONObject jsonResult = new JSONObject(jsonStr);

					// Getting status and message
					status = jsonResult.getString("status");
					message = jsonResult.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			// Each parser receives the whole response string and reads only its own section from
			// it.
			if (status.equalsIgnoreCase("success")) {
				userParser = new UserProfileParser();
				userData = userParser.UserData_Parser(jsonStr);

				// Parsing data from EVENT_LIST Section
				eventListParser = new EventListParser();
				eventList = eventListParser.EventInfo_Parser(jsonStr);

				// Parsing data from EVENT_INFO Section
				eventParser = new EventInfoParser();
				eventsList = eventParser.EventInfo_Parser(jsonStr);

				// Parsing data from ATTENDEES LIST Section
				attendeeParser = new AttendeesParser();
				attendeesList = attendeeParser.Attendee_Parser(jsonStr);

				// Parsing data from SPEAKER_LIST Section
				speakerParser = new SpeakerParser();
				speakerList = speakerParser.Speaker_Parser(jsonStr);

				// Parsing data from AGENDA_LIST Section
				agendaParser = new AgendaParser();
				agendaList = agendaParser.Agenda_Parser(jsonStr);

				// Parsing data from BOOKMARKED_LIST Section
				BookmarksParser bookmarkParser = new BookmarksParser();
				// Declared as a local variable, so the bookmarkParser field is not assigned here.
				bookmarkList = bookmarkParser.BookmarksInfo_Parser(jsonStr);

				// Parsing data from USER_NOTIFICATION_LIST Section
				userNotificationParser = new UserNotificationParser();
				userNotificationList = userNotificationParser.userNotification_Parser(jsonStr);

				// Parsing data from WALL NOTIFICATION Section
				wallNotificationParser = new WallNotificationsParser();
				wallNotificationList = wallNotificationParser.wallNotification_Parser(jsonStr);

				// Parsing data from WALL COMMENT Section
				wallCommentParser = new WallCommentParser();
				wallCommentList = wallCommentParser.wallComment_Parser(jsonStr);

				// Parsing data from POLL Section
				pollParser = new PollParser();
				pollList = pollParser.LivePoll_Parser(jsonStr);

				// Parsing data from VIDEO Section
				videoParser = new VideoParser();
				videoList = videoParser.Video_Parser(jsonStr);

				// Parsing data from AGENDA QUESTIONS Section
				agendaQuestionParser = new AgendaQuestionParser();
				agendaQuestionList = agendaQuestionParser.Agenda_Question_Parser(jsonStr);

				// Parsing data from QUESTIONS Section
				questionParser = new QuestionParser();
				questionList = questionParser.Question_Parser(jsonStr);

				// Parsing data from QUESTION SPEAKER Section
				speakerQuestionParser = new SpeakerQuestionParser();
				// This is the last section; all lists now hold the new event's data for
				// fireSqliteQueries.
				questionSpeakerList = speakerQuestionParser
						.Question_Speaker_Parser(jsonStr);
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// On success the progress dialog stays open until SQLiteOperation finishes and
			// dismisses it.
			if (status.equalsIgnoreCase("success")) {
				// Executing SQLite Queries
				new SQLiteOperation().execute();

			} else {

				Toast.makeText(SelectEventActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	// AsyncTask refreshing the event list from the server
	private class RefreshEvent extends AsyncTask<Void, Void, Void> {
		/**
		 * Starts empty, so a missing or unreadable response shows the failure toast.
		 */
		String status = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Passing parameters for making HTTP request
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			// Only email and password are sent, so the server returns data for the user, not for a
			// single event.
			nameValuePair.add(new BasicNameValuePair("email", email));
			nameValuePair.add(new BasicNameValuePair("password", "12345"));

			// Making a POST request to url and getting response
			String jsonStr = sh.makeServiceCall(RefershUrl,
					ServiceHandler.POST, nameValuePair);

			// The response may carry the user's access token, so only its presence is logged
			Log.d("Response: ", "> " + (jsonStr != null ? "received" : "null"));

			if (jsonStr != null) {

				try {
					// Creating JSON Object
					JSONObject jsonResult = new JSONObject(jsonStr);

					// Getting status and message
					status = jsonResult.getString("status");
					message = jsonResult.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Only the event list is parsed and written here, on the background thread; all other
			// tables are left as they are.
			if (status.equalsIgnoreCase("success")) {

				// Parsing data from EVENT_LIST Section
				eventListParser = new EventListParser();
				eventList = eventListParser.EventInfo_Parser(jsonStr);

				// The table is cleared before the insert, so events the server no longer returns
				// disappear from the list.
				welvonexDB.clearEventListTable();
				welvonexDB.insertEventListInfo(eventList, db);

			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (status.equalsIgnoreCase("success")) {

				// The spinner is stopped on both outcomes. initializeGUI then reloads the list
				// from the updated table.
				swipeLayout.setRefreshing(false);
				initializeGUI();

			} else {
				swipeLayout.setRefreshing(false);
				Toast.makeText(SelectEventActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRefresh() {
		// When offline, no request is made; the screen is rebuilt from local data and a toast
		// explains why.
		if (cd.isConnectingToInternet()) {
			new RefreshEvent().execute();
		} else {
			initializeGUI();
			swipeLayout.setRefreshing(false);
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG)
					.show();
		}
	}


	/**
	 * The empty body means the system back key does nothing here; the on-screen back controls lead
	 * to LoginActivity.
	 */
	@Override
	public void onBackPressed() {

	}
}
