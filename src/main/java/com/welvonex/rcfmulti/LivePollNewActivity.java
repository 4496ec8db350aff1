/*
 * Shows the live polls for the current event. On creation and on every resume it posts the stored
 * access token and event id to the live-list endpoint in a background task, parses the reply into
 * poll rows and their options, and binds the rows to the list. The poll options go to the shared
 * application object rather than staying here. Tapping a row opens the detail screen with that
 * poll's id, question and reply flag. Header images are chosen from the event id saved in shared
 * preferences, and a Mixpanel event records the page load with the user's profile fields.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.PolllistNewAdapter;
import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.data.PollOptionList;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.LivePollNewParser;
import com.welvonex.rcfmulti.parsers.PollOptionParser;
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

@SuppressWarnings("deprecation")
public class LivePollNewActivity extends Activity implements View.OnClickListener {
	private ProgressDialog pDialog;
	private String getPollUrl = "";

	private String accessToken;
	MyApplication appDelegate;
	private String event_id;
	private PolllistNewAdapter adapter;

	private LivePollNewParser quizParser;
	private PollOptionParser quizOptionParser;
	private ListView quizNameList;

	private ImageView imgBack;

	private SessionManagement session;
	private ConnectionDetector cd;
	private Constants constant = new Constants();
	/**
	 * Starts empty so that onPostExecute can always build an adapter, even before any successful
	 * fetch; it is replaced only when the server reports success.
	 */
	private ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();
	private ArrayList<PollOptionList> quizOptionList = new ArrayList<PollOptionList>();

	// Mixpanel
	MixpanelAPI mixpanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_native_poll);

		// Profile fields come from static fields of MainActivity; a JSONException only skips this
		// tracking call, never the rest of setup.
		String projectToken=Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),projectToken);

		try {
			JSONObject props = new JSONObject();
			props.put("Name",	MainActivity.sname);
			props.put("Designation",	MainActivity.sdesig);
			props.put("Email",	MainActivity.semail);
			props.put("City",	MainActivity.scity);
			mixpanel.track("LivePollNew Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}

		appDelegate = (MyApplication) getApplicationContext();
		session = new SessionManagement(getApplicationContext());

		accessToken = session.getAccessToken();
		event_id = session.getEventId();

		cd = new ConnectionDetector(getApplicationContext());

		getPollUrl = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+constant.GET_LIVE_LIST;

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// Two event ids get their own logo, top button and back icon; any other value, including
		// the empty default when no id is saved, shows the default logo and hides the top button.
		if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("32")){
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		}else if(SharedPrefsManager.getString("eventId","").equalsIgnoreCase("33")){
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		}else{
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		quizNameList = (ListView) findViewById(R.id.quiz_list);

		quizNameList.setScrollingCacheEnabled(false);
		quizNameList.setAnimationCacheEnabled(false);

		// Offline, only a toast is shown, and the list has no adapter until a fetch completes.
		if (cd.isConnectingToInternet()) {
			new getLivePollNewList().execute();
		} else {
			Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT)
					.show();
		}

		quizNameList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The adapter is assigned only in onPostExecute, so rows exist to tap only
						// after a fetch has finished.
						LivePollNew quiz = adapter.getPollFromList(position);

						// A replied value of "1" only shows a toast; the detail screen still opens
						// and receives the flag in the intent.
						if (quiz.getReplied().equalsIgnoreCase("1")) {
							Toast.makeText(LivePollNewActivity.this,
									"You already submitted the poll.",
									Toast.LENGTH_SHORT).show();
						}

						Intent quizOptionIntent = new Intent(
								LivePollNewActivity.this,
								LivePollDetailActivity.class);

						quizOptionIntent.putExtra("questionId", quiz.getId());

						quizOptionIntent.putExtra("question",
								quiz.getQuestion());
						quizOptionIntent.putExtra("replyFlag",
								quiz.getReplied());
						startActivity(quizOptionIntent);
						overridePendingTransition(R.anim.slide_in,
								R.anim.slide_out);
					}
				});

	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, including right after onCreate, so the list is
		// refetched each time; offline resumes stay silent, unlike onCreate.
		if (cd.isConnectingToInternet()) {
			new getLivePollNewList().execute();
		}
	}

	private class getLivePollNewList extends AsyncTask<Void, Void, Void> {

		String status = "";
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog left by an earlier task is dismissed first, so the field always points at
			// the dialog now on screen.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			pDialog = new ProgressDialog(LivePollNewActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair
					.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));

			String jsonStr = sh.makeServiceCall(getPollUrl,
					ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonResult = new JSONObject(jsonStr);

					// getString throws when a key is missing. A missing status leaves status
					// empty, while a missing msg after a valid status keeps that status.
					status = jsonResult.getString("status");

					message = jsonResult.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A null response or unparsable JSON keeps status empty, so the previous quizList and
			// the shared option list stay as they were. Example: network failure gives a null
			// jsonStr, status stays "", nothing is parsed, and the adapter is rebuilt from the old
			// list.
			if (status.equalsIgnoreCase("success")) {

				quizParser = new LivePollNewParser();
				quizList = quizParser.LivePollNew_Parser(jsonStr);

				quizOptionParser = new PollOptionParser();
				// Both parsers read the same raw response string, one for the poll rows and one
				// for their options.
				quizOptionList = quizOptionParser.Poll_Option_Parser(jsonStr);

				// Options are stored on the shared application object, not passed through the
				// intent.
				appDelegate.setPollOptionList(quizOptionList);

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

			// A new adapter is built after every fetch, failed or not, and the empty view appears
			// when the list has no rows.
			adapter = new PolllistNewAdapter(LivePollNewActivity.this,
					quizList);
			quizNameList.setAdapter(adapter);
			quizNameList.setEmptyView(findViewById(android.R.id.empty));

		}
	}
}
