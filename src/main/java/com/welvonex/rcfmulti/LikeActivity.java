/*
 * Shows who liked a wall post. onCreate brands the header from the stored event id, then
 * initializeGUI reads the notification id from the launching intent, logs a Mixpanel page view
 * and, only when a connection is detected, starts FetchLikeWallNotification. That task shows a
 * blocking progress dialog and posts the event and notification ids to the who-liked web service
 * off the UI thread. It then parses the reply into wallLikeNotifications and binds it to the list
 * through a LikeAdapter on the UI thread. The task and onDestroy share pDialog; whichever
 * dismisses it first sets it to null, so the other skips it.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.LikeAdapter;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallLikeNotifications;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.LikeParser;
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

public class LikeActivity extends Activity implements View.OnClickListener{

	/** Progress dialog widget to show user that bellow operation is in progress **/
	ProgressDialog pDialog;

	/** Connection detector class */
	private ConnectionDetector cd;

	/** Typeface to set fonts for all widgets **/
	Typeface typeFace;

	/** List view to show who liked the wall post **/
	private ListView likeList;

	String postCommentUrl = "";

	private LikeParser wallLikeParser;
	
	/**
	 * Written on the worker thread in doInBackground and read in onPostExecute. It stays null
	 * until a fetch has run.
	 */
	ArrayList<WallLikeNotifications> wallLikeNotifications;
	
	private LikeAdapter adapter;
	
	MyApplication appDelegate;

	/** defining all widget's used in "post comment" try() block */
	TextView wall_notification_text_comment,like_count_text_comment, comment_count_text_comment,
			wall_notification_sender_name_comment,
			wall_notification_sender_desig_comment,
			wall_notification_sender_company_comment;

	ImageView wall_sender_thumbnail_comment, post_thumbnail_comment;

	Button like_btn_comment, comment_btn_comment, comment_btn, cancel_btn;

	EditText commentBox;

	String commentText = "", profileUrl;

	private String eventId = "",
			positionComment = "", notificationId = "", accessToken;
		
	WallNotifications specificWallData;
	
	private List<WallLikeNotifications> wallNotificationDBList;

	private List<Attendees> attendeesDBList;

	private DBHelper welvonexDB;

	private SQLiteDatabase db;

	UserProfile userData;

	Constants constants;
	
	private DBHelper dbHelper;

	SessionManagement session;
	
	
	List<WallLikeNotifications> wallCommentNotificationsTemp = new ArrayList<WallLikeNotifications>();
	
	
	List<WallLikeNotifications> wallCommentNotificationsTempDBList = new ArrayList<WallLikeNotifications>();
	
	Constants constant = new Constants();

	String likeURL = "";

	int position = 0;
	
	ImageView imgBack;
	MixpanelAPI mixpanel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like);
		
		// Mixpanel integration
		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		// Initialize UI
		imgBack = (ImageView)findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

		// Branding comes from the eventId stored in SharedPrefsManager. "32" gives the circle logo
		// and RCF icons, "33" gives the home-finance ones, and any other value or a missing key
		// gives the CFO logo with the post button hidden.
		if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")){
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		}else if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		}else{
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		// initializeGUI starts the network fetch. Everything the task reads (likeURL, likeList,
		// eventId, notificationId) must be assigned inside it before execute() is called.
		initializeGUI();
		
	}

	private void initializeGUI() {

		appDelegate = (MyApplication) getApplicationContext();

		// Connection detector class initialize
		cd = new ConnectionDetector(getApplicationContext());

		// Set font type for all widgets
		typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
		
		session = new SessionManagement(getApplicationContext());
		
		// The request uses this session event id. It is read separately from the
		// SharedPrefsManager value that chose the branding in onCreate.
		eventId = session.getEventId();
		accessToken = session.getAccessToken();
		
		// Mixpanel integration
		try {
			JSONObject props = new JSONObject();
			// Profile fields come from static fields of MainActivity. A JSONException is only
			// logged, so a tracking failure never stops the page from loading.
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", eventId);
			mixpanel.track("Like Page", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		
		// getExtras() returns null when the launching intent has no extras, and this line would
		// then throw. A missing "notificationId" key yields null, which then goes into the noty_id
		// parameter.
		notificationId = getIntent().getExtras().getString("notificationId");

		specificWallData = (WallNotifications) getIntent().getSerializableExtra("SpecificWallData");
		
		constant = new Constants();

		// The endpoint is the base URL, the folder and the who-like path from Constants joined
		// together. The fresh Constants instance replaces the one created at field initialisation.
		likeURL = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.WHO_LIKE_URL;

		likeList = (ListView) findViewById(R.id.who_liked_list);
		
		likeList.setScrollingCacheEnabled(false);  
		likeList.setAnimationCacheEnabled(false);  
		
		welvonexDB = new DBHelper(LikeActivity.this);
		db = welvonexDB.getReadableDatabase();
		
		userData = welvonexDB.getUserProfile();

		// With no connection detected nothing is fetched and no adapter is set, so the list stays
		// empty without any message.
		if (cd.isConnectingToInternet()) {
			new FetchLikeWallNotification().execute();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onDestroy() {
		// flush sends queued Mixpanel events before the activity goes. Dismissing pDialog here
		// keeps its window from leaking if the activity is destroyed while the fetch is still
		// running.
		mixpanel.flush();
		if (null != pDialog){
			pDialog.dismiss();
			pDialog=null;
		}
		super.onDestroy();
	}
	
	/**
	 * Runs the who-liked request. onPreExecute and onPostExecute run on the UI thread and
	 * doInBackground on a worker thread, so only doInBackground does network I/O.
	 */
	private class FetchLikeWallNotification extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(LikeActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// The dialog is not cancelable, so back cannot close it during the request. It goes
			// away only in onPostExecute or onDestroy.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... args) {
			// The second call raises the thread one step above THREAD_PRIORITY_BACKGROUND.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
			
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.add(new BasicNameValuePair("event_id", eventId));

			nameValuePair.add(new BasicNameValuePair("noty_id", notificationId));

			String jsonStr = sh.makeServiceCall(likeURL, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			wallLikeParser = new LikeParser();
			
			// The raw response string goes straight to LikeParser without checks, and the list it
			// returns is exactly what the adapter shows.
			wallLikeNotifications = wallLikeParser.wallLike_Parser(jsonStr);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// pDialog may already be null if onDestroy ran first, which is why it is checked.
			if(null!=pDialog){
				pDialog.dismiss();
				pDialog=null;
			}
			
			// A new adapter is built over the parsed list on every completed fetch, and setAdapter
			// below attaches it to the ListView.
			adapter = new LikeAdapter(LikeActivity.this, wallLikeNotifications);

			adapter.notifyDataSetChanged();

			likeList.setAdapter(adapter);
			
			likeList.smoothScrollToPosition(wallCommentNotificationsTemp.size());

		}

	}

	@Override
	public void onClick(View view) {
		// Only the back image is handled. It finishes the activity and plays a slide-from-left
		// transition, and any other view passed here does nothing.
		if (view == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);

		}
		
	}

	
}
