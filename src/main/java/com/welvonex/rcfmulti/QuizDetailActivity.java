/*
 * Shows one quiz question with its answer options as radio buttons, and posts the chosen option to
 * the quiz-submit web service. onCreate reads the question id and text from the launching intent
 * and filters the application-wide option list down to that question. It then builds one radio
 * button per option and preselects the first option's id. Radio clicks update the shared
 * quiz_options_id field by matching the button text against the filtered list. The submit button
 * starts postQuizQuestion, which sends that id with the session's access token and event id; a
 * success status closes the screen, and any other result shows a toast and leaves it open.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.data.QuizOptionList;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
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

public class QuizDetailActivity extends Activity implements View.OnClickListener {

	private TextView quiz_question;
	private Button quiz_submit_btn;

	ViewGroup viewGroup;
	/**
	 * Holds only the current question's options, in the order they appear in the application list;
	 * the radio button with id i shows entry i-1.
	 */
	ArrayList<QuizOptionList> quizSpecificOptionListnew = new ArrayList<QuizOptionList>();
	ArrayList<QuizOptionList> quizOptionList;
	private Typeface typeFace;

	/**
	 * quiz_options_id is the value submit posts: it starts as the first option's id, follows radio
	 * clicks, and stays null when the question has no options.
	 */
	String question, questionId, quiz_options_id;
	private String accessToken, event_id;

	private ImageView imgBack;

	private SessionManagement session;
	private ConnectionDetector cd;
	MyApplication appDelegate;
	private ProgressDialog pDialog;

	private Constants constant = new Constants();

	private String quizQuestionUrl = "";

	MixpanelAPI mixpanel;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_detail);

		String projectToken = Constants.PROJECT_TOKEN;
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), projectToken);

		// Analytics event carrying the user details held in MainActivity's static fields; a
		// JSONException is only logged, so the page still loads without the event.
		try {
			JSONObject props = new JSONObject();
			props.put("Name", MainActivity.sname);
			props.put("Designation", MainActivity.sdesig);
			props.put("Email", MainActivity.semail);
			props.put("City", MainActivity.scity);
			mixpanel.track("Quiz Detail Page Loaded", props);
		} catch (JSONException e) {
			Log.e("MYAPP", "Unable to add properties to JSONObject", e);
		}


		appDelegate = (MyApplication) getApplicationContext();

		typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

		// Both extras must be on the launching intent, because getExtras() returns null for an
		// intent without extras and this chain would then throw.
		questionId = getIntent().getExtras().getString("questionId");
		question = getIntent().getExtras().getString("question");

		session = new SessionManagement(getApplicationContext());

		accessToken = session.getAccessToken();
		event_id = session.getEventId();

		cd = new ConnectionDetector(getApplicationContext());

		// Endpoint for posting an answer, joined from the base address, folder and submit path in
		// Constants.
		quizQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.QUIZ_SUBMIT;


		// Holds the options of every question, each tagged with its quiz id, and is filtered just
		// below.
		quizOptionList = appDelegate.getQuizOptionList();

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);

		quiz_submit_btn = (Button) findViewById(R.id.quiz_submit_btn);

		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);

		quiz_submit_btn.setOnClickListener(this);

		quiz_submit_btn.setTypeface(typeFace);

		quiz_question = (TextView) findViewById(R.id.quiz_question);
		quiz_question.setTypeface(typeFace);

		quiz_question.setText(question);


		ArrayList<QuizOptionList> quizTempOptionList2 = new ArrayList<QuizOptionList>();

		// Keep only the options belonging to this question
		for (int i = 0; i < quizOptionList.size(); i++) {
			// Quiz ids are compared ignoring case, and each match is copied into a fresh
			// QuizOptionList with its option text, option id and quiz id, so the application list
			// itself is never modified.
			if (quizOptionList.get(i).getQuiz_id().equalsIgnoreCase(questionId)) {
				QuizOptionList quizTempOptionList = new QuizOptionList();

				quizTempOptionList.setOption(quizOptionList.get(i).getOption());
				quizTempOptionList.setOption_id(quizOptionList.get(i).getOption_id());
				quizTempOptionList.setQuiz_id(quizOptionList.get(i).getQuiz_id());

				quizSpecificOptionListnew.add(quizTempOptionList);
			}
		}


		// eventId 32 and 33 each get their own button background, logo, header image and back
		// arrow; any other stored value, or none at all, falls back to the default set and hides
		// the header image.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			quiz_submit_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rcf));
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("33")) {
			quiz_submit_btn.setBackground(getResources().getDrawable(R.drawable.download_btn_rhf));
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			quiz_submit_btn.setBackground(getResources().getDrawable(R.drawable.download_btn));
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}


		viewGroup = (ViewGroup) findViewById(R.id.radiogroup);


		// The argument is size + 1 because addRadioButtons counts from 1 and stops before number:
		// three options give number 4 and buttons 1, 2 and 3.
		addRadioButtons(quizSpecificOptionListnew.size() + 1);


		// The first option is checked by default, so preselect its id
		for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {

			// Matching is by text, not index, so if a later option has the same text as the first
			// (ignoring case), that later option's id is the one preselected.
			if (quizSpecificOptionListnew.get(0).getOption().equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())) {
				quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
			}
		}

		((RadioGroup) viewGroup).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// This will get the radiobutton that has changed in its check state
				RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);


			}
		});


		RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				group.getCheckedRadioButtonId();
			}
		};


	}


	/**
	 * Adds one RadioButton per entry of quizSpecificOptionListnew directly into the radio group,
	 * so number must be the list size plus one. With row fixed at 0 the ids run from 1 to
	 * number-1, and button 2 shows the second option. The first button is checked to match the id
	 * preselected in onCreate, and every button sends its clicks to onClick.
	 */
	public void addRadioButtons(int number) {
		for (int row = 0; row < 1; row++) {
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			for (int i = 1; i < number; i++) {
				RadioButton rdbtn = new RadioButton(this);
				// row is always 0 here, so each id is just i.
				rdbtn.setId((row * 2) + i);
				rdbtn.setTypeface(typeFace);
				rdbtn.setText(quizSpecificOptionListnew.get(i - 1).getOption());
				rdbtn.setTextColor(Color.DKGRAY);
				rdbtn.setOnClickListener(this);
				if (i == 1) {
					rdbtn.setChecked(true);
				}

				viewGroup.addView(rdbtn);
			}
		}
	}

	/**
	 * One handler serves submit, back and every radio button; any other view reaching it is cast
	 * to RadioButton.
	 */
	@Override
	public void onClick(View v) {


		if (v == quiz_submit_btn) {
			new postQuizQuestion().execute();
		} else if (v == imgBack) {
			finish();
		} else {
			// The group's check is cleared and the clicked id re-checked, so exactly one button
			// shows as selected; the option id is then looked up by this button's text.
			String option = ((RadioButton) v).getText().toString();

			((RadioGroup) viewGroup).clearCheck();
			((RadioGroup) v.getParent()).check(v.getId());


			// The text match ignores case. When options share text the last matching entry wins,
			// and text matching no entry keeps the previous id.
			for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {

				if (option.equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())) {
					quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
				}
			}

		}
	}


	/**
	 * Async task class to get json by making HTTP call
	 */
	private class postQuizQuestion extends AsyncTask<Void, Void, Void> {
		/**
		 * Both start empty, so with no response or unparsable JSON the failure branch runs and
		 * shows a fallback text in place of the empty message.
		 */
		String error = "", message = "";

		/**
		 * Runs on the UI thread before the request. The dialog cannot be cancelled with back, and
		 * it is stored in the activity field so onPostExecute can dismiss it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Showing progress dialog
			pDialog = new ProgressDialog(QuizDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posts the token, event id, quiz id and selected option id as form fields, then reads
		 * status and msg from the JSON reply into the task's fields. If status is present but msg
		 * is missing, error is set while message stays empty, so a failed post then shows the
		 * fallback text.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));
			nameValuePair.add(new BasicNameValuePair("quiz_id", questionId));
			nameValuePair.add(new BasicNameValuePair("quiz_options_id", quiz_options_id));

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(quizQuestionUrl, ServiceHandler.POST, nameValuePair);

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

		/**
		 * Runs on the UI thread: the dialog is dismissed and the field cleared before either toast
		 * is shown.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			// Only a status of "success" (any case) closes the screen; any other status leaves it
			// open and shows the server's msg, or a fallback text when there is none.
			if (error.equalsIgnoreCase("success")) {
				Toast.makeText(QuizDetailActivity.this, "Answer posted successfully", Toast.LENGTH_SHORT).show();

				finish();
			} else {
				Toast.makeText(QuizDetailActivity.this, message.length() > 0 ? message
						: "Could not post the answer, please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
