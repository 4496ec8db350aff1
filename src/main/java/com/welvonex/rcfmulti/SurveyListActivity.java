/*
 * Shows the surveys for the session's event and opens a tapped survey's URL in SurveyActivity.
 * onCreate reads the event id and access token from SessionManagement, records an analytics
 * page-load event, and then takes one of two paths. When connected, it runs GetSurveyDetails,
 * which posts to the survey endpoint, refreshes the local cache on success and lists the cached
 * rows. When not connected, it lists the cached rows directly. Either way the adapter field is
 * set, and the item click handler reads the tapped survey from it.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.SurveysListAdapter;
import com.welvonex.rcfmulti.data.Survey;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.SurveyParser;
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

public class SurveyListActivity extends Activity implements View.OnClickListener {

	/**
	 * Built once in onCreate as WEBSERVICE_URL + WEBSERVICE_FOLDER + GET_SURVEY_LIST, in that
	 * order, and read by the background task.
	 */
	private String getSurveyUrl = "";
	/**
	 * Owns the writable handle in db and does every cache write and the online-path read; dbHelper
	 * is a second helper used only for the offline read, and onDestroy closes both.
	 */
	private DBHelper welvonexDB;
	private List<Survey> surveyDBList;
	// Progress Dialog
	private ProgressDialog pDialog;

	private ImageView imgBack;
	private ListView surveyList;
	private SurveysListAdapter adapter;
	private SurveyParser surveyParser;
	/**
	 * Replaced by the parser's result on the worker thread; onPostExecute runs after
	 * doInBackground returns, so it sees the new list.
	 */
	private ArrayList<Survey> surveysList = new ArrayList<Survey>();

	Constants constant;
	private DBHelper dbHelper;
	private SQLiteDatabase db;
	private ConnectionDetector cd;

	private SessionManagement session;

	private String accessToken;
	private String EventId;

	MixpanelAPI mixpanel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surveylist);
		
		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(SurveyListActivity.this);
		// Opened once here and passed to insertSurveyData, so the task does not open a new handle
		// per refresh.
		db = welvonexDB.getWritableDatabase();
		session = new SessionManagement(getApplicationContext());
		EventId = session.getEventId();
		accessToken = session.getAccessToken();

		constant = new Constants();

		getSurveyUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.GET_SURVEY_LIST;

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel= MixpanelAPI.getInstance(getApplicationContext(), projectToken);
		try {
			JSONObject props = new JSONObject();
			// The profile values come from static fields on MainActivity, so they hold whatever
			// that activity last stored.
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			props.put("EventId", EventId);
			mixpanel.track("Surveys Page Loaded", props);
		}
		catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}
		dbHelper = new DBHelper(this);
		surveyDBList = new ArrayList<Survey>();

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		
		surveyList = (ListView) findViewById(R.id.video_list);

		surveyList.setScrollingCacheEnabled(false);
		surveyList.setAnimationCacheEnabled(false);

		// Only one of the two branches sets adapter, so the click listener below depends on
		// whichever path ran.
		if (cd.isConnectingToInternet()) {
			new GetSurveyDetails().execute();
		} else {

			surveyDBList = dbHelper.getSurveyList();

			adapter = new SurveysListAdapter(SurveyListActivity.this,
					surveyDBList);
			surveyList.setAdapter(adapter);
		}

		surveyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The position indexes the adapter's list, which is the database copy in both
				// paths, so clicked rows and shown rows line up.
				Survey specificSurvey = adapter.getSurveyFromList(position);
				
				String surveyUrl = specificSurvey.getSurvey_url();

				Intent i = new Intent(SurveyListActivity.this,
						SurveyActivity.class);
				
				i.putExtra("surveyUrl", surveyUrl);

				startActivity(i);
				SurveyListActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);

		ImageView post_btn = (ImageView)findViewById(R.id.post_btn);


		// The branding key is read from SharedPrefsManager, not from the session's event id; a
		// missing key defaults to "" and falls through to the last branch, which also hides
		// post_btn.
		if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {

			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		}

		else if(SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")){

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

	}

	@Override
	public void onClick(View v) {

		if(v==imgBack){
			finish();
		}

	}

	/**
	 * The status string is written in doInBackground and read in onPostExecute; its starting value
	 * of "" never equals "success", so the cache stays as it was unless a reply arrives.
	 */
	private class GetSurveyDetails extends AsyncTask<Void, Void, Void> {
		String status = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(SurveyListActivity.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// The dialog cannot be dismissed, so the screen stays blocked until onPostExecute
			// closes it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			nameValuePair.add(new BasicNameValuePair("event_id", EventId));
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(getSurveyUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			// The reply is judged once here by ServiceHandler.status, and that result alone
			// decides in onPostExecute whether the cache is replaced.
			status = ServiceHandler.status(jsonStr);

			surveyParser = new SurveyParser();
			surveysList = surveyParser.Survey_Parser(jsonStr);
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

			// On a "success" reply the table is cleared before the insert so it holds only the
			// latest server list and never keeps duplicates. A failed or refused call keeps the
			// offline cache as it was.
			if (status.equalsIgnoreCase("success")) {
				welvonexDB.clearSurveyTable();
				welvonexDB.insertSurveyData(surveysList, db);
			}

			// The list is read back from the database whatever the status, so the user still sees
			// cached surveys when the request fails.
			surveyDBList = welvonexDB.getSurveyList();

			adapter = new SurveysListAdapter(SurveyListActivity.this,
					surveyDBList);
			surveyList.setAdapter(adapter);	

			// The empty view is attached only on this online path, so it shows when the rebuilt
			// adapter has no rows.
			surveyList.setEmptyView(findViewById(android.R.id.empty));
			Log.d("Created URL : ", ">>>>> " + getSurveyUrl);
		}

	}

	@Override
	protected void onDestroy() {
		// Flushing before destroy sends the queued analytics events, including the page-load
		// event, while the context is still alive; both database helpers are then closed.
		mixpanel.flush();
		welvonexDB.close();
		dbHelper.close();
		super.onDestroy();
	}
}
