/*
 * Shows the comments of one wall notification and lets the user post a new one. On creation the
 * screen is themed by the stored event id. The session supplies the event id and access token, and
 * the launching intent supplies the notification id. Comments are fetched from the server by
 * FetchCommentWallNotification, or, when offline, filtered from the local comment table. Posting
 * runs updatePost in the background, and a successful post starts a new fetch, which rewrites the
 * stored comment table and rebuilds the list adapter. Both tasks share the single pDialog field,
 * which onDestroy also dismisses.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.CommentListAdapter;
import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.data.WallCommentNotifications;
import com.welvonex.rcfmulti.data.WallNotifications;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.WallCommentParser;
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
 * Activity to show the comment dialog box
 */
public class CommentDetailActivity extends Activity implements View.OnClickListener {

	ImageView post_thumbnail_comment;
	ImageView wall_sender_thumbnail_comment;
	private CommentListAdapter adapter;
	/**
	 * Comments of the current notification only, as handed to the adapter; a successful fetch
	 * clears and refills it, and the offline path appends to it.
	 */
	List<WallCommentNotifications> wallCommentNotificationsTemp = new ArrayList<WallCommentNotifications>();
	/**
	 * Every cached comment from the database across all notifications, read once in initializeGUI
	 * and filtered only on the offline path.
	 */
	List<WallCommentNotifications> wallCommentNotificationsTempDBList = new ArrayList<WallCommentNotifications>();
	UserProfile userData;
	Constants constant = new Constants();
	private ListView commentList;
	EditText commentBox;
	String postCommentUrl = "";
	String profileUrl;
	private ConnectionDetector cd;
	Constants constants;
	private ImageView imgBack;
	private TextView txtcomment, txtcancel;
	LinearLayout cancel_btn;
	MixpanelAPI mixpanel;
	Button comment_btn_comment, like_btn_comment;
	TextView comment_count_text_comment, like_count_text_comment,
			wall_notification_text, wall_notification_sender_company,
			wall_notification_text_comment,
			wall_notification_sender_name_comment,
			wall_notification_sender_company_comment,
			wall_notification_sender_desig_comment;
	Typeface typeFace;
	LinearLayout comment_btn;
	MyApplication appDelegate;

	WallNotifications specificWallData;

	/**
	 * Trimmed text set in onClick and read by updatePost on its background thread, so it must be
	 * assigned before that task is started.
	 */
	String commentText = "";

	private String positionComment = "", notificationId = "",
			eventId = "", accessToken;

	private SQLiteDatabase db;
	private DBHelper welvonexDB;

	private List<Attendees> attendeesDBList;
	private WallCommentParser wallCommentParser;
	private List<WallNotifications> wallNotificationDBList,
			wallNotificationList;
	/**
	 * Shared by both tasks: each onPreExecute replaces it and each onPostExecute dismisses it and
	 * sets it to null.
	 */
	ProgressDialog pDialog;
	SessionManagement session;
	private DBHelper dbHelper;
	/**
	 * Whole parsed server response for the event, covering all notifications; it is stored to the
	 * database as a whole, while only the matching entries are shown.
	 */
	ArrayList<WallCommentNotifications> wallCommentNotifications;

	/**
	 * Fetch URL ending with the event id, so it can only be built after eventId has been read from
	 * the session.
	 */
	String commentURL = "";
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_comment_layout);

		typeFace = Typeface.createFromAsset(
				this.getApplicationContext().getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI
				.getInstance(this.getApplicationContext(), projectToken);

		txtcomment = (TextView) findViewById(R.id.txtcomment);
		txtcomment.setTypeface(typeFace);
		txtcancel = (TextView) findViewById(R.id.txtcancel);
		txtcancel.setTypeface(typeFace);
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			// eventId is assigned only later in initializeGUI(), so the session is read here.
			props.put("EventId", new SessionManagement(getApplicationContext()).getEventId());
			mixpanel.track("Comment Detail Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		initializeGUI();

	}

	/**
	 * Method to initialize the GUI elements
	 */
	private void initializeGUI() {

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// The theme is chosen by the stored event id, compared ignoring case. '32' and '33' each
		// get their own logo, header image and back arrow. Any other value, including an unset
		// one, gets the default logo, and the header image is made INVISIBLE, so it still takes up
		// its space.
		if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		}else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")) {
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		appDelegate = ((MyApplication) getApplicationContext());

		cd = new ConnectionDetector(getApplicationContext());

		session = new SessionManagement(getApplicationContext());
		
		eventId = session.getEventId();
		accessToken = session.getAccessToken();

		// notificationId decides which comments are shown and is sent along with a new comment.
		positionComment = getIntent().getExtras().getString("positionComment");

		notificationId = getIntent().getExtras().getString("notificationId");

		specificWallData = (WallNotifications) getIntent()
				.getSerializableExtra("SpecificWallData");
		constant = new Constants();
		commentURL = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.COMMENT_URL + eventId;

		postCommentUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.POST_COMMENT;

		commentList = (ListView) findViewById(R.id.comment_comment_list);
		commentList.setScrollingCacheEnabled(false);
		commentList.setAnimationCacheEnabled(false);

		commentBox = (EditText) findViewById(R.id.comment_box_edt);
		commentBox.setTypeface(typeFace);

		welvonexDB = new DBHelper(this);
		// This readable handle is passed to insertWallCommentData later, when a fetch succeeds.
		db = welvonexDB.getReadableDatabase();
		userData = welvonexDB.getUserProfile();

		wallCommentNotificationsTempDBList = welvonexDB.getCommentList();

		// When online, the list is filled asynchronously and has no adapter until the fetch
		// finishes.
		if (cd.isConnectingToInternet()) {
			new FetchCommentWallNotification().execute();

		} else {
			// Offline: show the cached comments of this notification
			for (int i = 0; i < wallCommentNotificationsTempDBList.size(); i++) {
				// Matching ignores case. For example, with cached comments for notifications '5',
				// '7' and '5' and notificationId '5', the first and third are shown.
				if (wallCommentNotificationsTempDBList.get(i)
						.getNotification_id().equalsIgnoreCase(notificationId))

					wallCommentNotificationsTemp
							.add(wallCommentNotificationsTempDBList.get(i));

			}

			adapter = new CommentListAdapter(CommentDetailActivity.this,
					wallCommentNotificationsTemp);
			adapter.notifyDataSetChanged();
			commentList.setAdapter(adapter);
			// Scrolling to the list size, one past the last index, brings the newest comment at
			// the bottom into view.
			commentList
					.smoothScrollToPosition(wallCommentNotificationsTemp.size());
		}

		comment_btn = (LinearLayout) findViewById(R.id.comment_btn);
		// The send button background follows the same event id choice as the header images.
		if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")) {
			
			comment_btn
			.setBackground(getResources().getDrawable(
					R.drawable.download_btn_rcf));
			
		}else if (SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")) {

			comment_btn
			.setBackground(getResources().getDrawable(
					R.drawable.download_btn_rhf));
			
		}else{
			comment_btn
			.setBackground(getResources().getDrawable(
					R.drawable.download_btn));
		}
		comment_btn.setOnClickListener(this);

		cancel_btn = (LinearLayout) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity against the fields assigned in initializeGUI.
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		} else  if (v == comment_btn) {
			
			// Leading and trailing newlines are removed before the length check, so input made
			// only of line breaks is treated as empty; line breaks inside the text are kept.
			commentText = commentBox.getText().toString().replaceAll("^[\n]+|[\n]+$", "");
			// The box is cleared only once the comment is posted, so text that fails to post stays.
			if (commentText.length() > 0) {
				// For example, "\n\nhi\n" reaches this check as "hi", while "\n\n" becomes empty
				// and gets the prompt instead. Connectivity is checked only here; the fetch that
				// follows a successful post does not check again.
				if (cd.isConnectingToInternet()) {
					new updatePost().execute();

				} else {
					Toast.makeText(getBaseContext(), "No Internet Connection",
							Toast.LENGTH_SHORT).show();

				}
			} else {
				Toast.makeText(this, "Please enter comment", Toast.LENGTH_SHORT)
						.show();

			}
		} else if (v == cancel_btn) {

			// The inherited onBackPressed already finishes the activity; the calls after it apply
			// the slide-out animation.
			onBackPressed();
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}

	}

	/**
	 * Sizes the list to the sum of its rows' measured heights plus the dividers between them, so
	 * the list needs no scrolling of its own. For example, 3 rows of 40 px with 2 px dividers give
	 * 40*3 + 2*2 = 124 px. Each row view is freshly built by the adapter. Returns false and
	 * changes nothing when the list has no adapter.
	 */
	public static boolean setListViewHeightBasedOnItems(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int numberOfItems = listAdapter.getCount();

			// Get total height of all items.
			int totalItemsHeight = 0;
			for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
				View item = listAdapter.getView(itemPos, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size
				// regardless of the list width.
				item.measure(0, 0);
				totalItemsHeight += item.getMeasuredHeight();
			}

			// Get total height of all item dividers.
			int totalDividersHeight = listView.getDividerHeight()
					* (numberOfItems - 1);

			// Set list height.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalItemsHeight + totalDividersHeight;
			listView.setLayoutParams(params);
			listView.requestLayout();

			return true;

		} else {
			return false;
		}

	}

	/**
	 * To get the comment list
	 */
	private class FetchCommentWallNotification extends
			AsyncTask<Void, Void, Void> {
		/**
		 * Written on the background thread and read in onPostExecute, which AsyncTask runs after
		 * doInBackground returns.
		 */
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(CommentDetailActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// The dialog cannot be cancelled, so the user waits until the fetch completes.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// The second call raises the thread one step above background priority.
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// POST with no body parameters; the event id travels only in the URL.
			String jsonStr = sh.makeServiceCall(commentURL,

			ServiceHandler.POST);

			Log.d("Response: ", "> " + jsonStr);
			status = ServiceHandler.status(jsonStr);
			wallCommentParser = new WallCommentParser();
			wallCommentNotifications = wallCommentParser
					.wallComment_Parser(jsonStr);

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
			// A failed fetch keeps the stored and the shown comments.
			if (!status.equalsIgnoreCase("success")) {
				return;
			}

			// Cleared first so that repeated fetches, such as the one after a post, do not
			// duplicate rows.
			wallCommentNotificationsTemp.clear();
			for (int i = 0; i < wallCommentNotifications.size(); i++) {
				if (wallCommentNotifications.get(i).getNotification_id()
						.equalsIgnoreCase(notificationId))

					wallCommentNotificationsTemp
							.add(wallCommentNotifications.get(i));

			}

			// Inserting data to comment list table
			welvonexDB.clearWallCommentTable();
			// The whole table is replaced with the full response, including other notifications'
			// comments, so the offline path for any notification reads this same cache.
			welvonexDB.insertWallCommentData(wallCommentNotifications, db);

			// A new adapter is made per fetch, so the list is rebuilt rather than updated in
			// place.
			adapter = new CommentListAdapter(CommentDetailActivity.this,
					wallCommentNotificationsTemp);
			adapter.notifyDataSetChanged();
			commentList.setAdapter(adapter);
			commentList
					.smoothScrollToPosition(wallCommentNotificationsTemp.size());

		}

	}

	/**
	 * To post the new comment
	 */

	private class updatePost extends AsyncTask<Void, Void, Void> {

		/**
		 * If the response is null or cannot be parsed, these can stay empty; the post is then
		 * treated as failed and the toast shows no text.
		 */
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(CommentDetailActivity.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Unlike the fetch dialog, this one can be cancelled, which only hides it; the post
			// still runs to completion.
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accessToken));
			// These are the request fields sent to the post endpoint, with the user type fixed to
			// 'A'.
			nameValuePair.add(new BasicNameValuePair("user_type", "A"));
			nameValuePair.add(new BasicNameValuePair("noty_id", notificationId));
			nameValuePair.add(new BasicNameValuePair("comment_data", commentText));
			nameValuePair.add(new BasicNameValuePair("event_id", eventId));

			String jsonStr = sh.makeServiceCall(postCommentUrl,

			ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonResult = new JSONObject(jsonStr);
					error = jsonResult.getString("status");
					message = jsonResult.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();
				}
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

			// On success the box is cleared and the list is fetched again so the new comment
			// appears. On failure the typed text stays for another try.
			if (error.equalsIgnoreCase("success")) {
				commentBox.setText("");
				Toast.makeText(CommentDetailActivity.this, message,
						Toast.LENGTH_SHORT).show();
				new FetchCommentWallNotification().execute();
			} else {

				Toast.makeText(CommentDetailActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	public void onDestroy() {
		// Queued analytics events are sent before teardown. A dialog still showing from a running
		// task is dismissed so it is not left on a destroyed window.
		mixpanel.flush();
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();

	}

}
