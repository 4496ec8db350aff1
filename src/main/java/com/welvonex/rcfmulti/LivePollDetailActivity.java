/*
 * Shows one live poll question with its options as radio buttons, lets the user post a chosen
 * option, and then redraws the same rows as a bar chart of votes. onCreate reads the question id,
 * text and reply flag from the launching intent, filters the poll options held by the application
 * down to this question, and calls addRadioButtons to build the rows. The chosen option lives in
 * quiz_options_id, which onCreate sets and onClick updates. The submit button runs
 * postQuizQuestion, which posts that id and, on a success status, stores the returned options on
 * the application, switches replyFlag to result and rebuilds the rows. replyFlag is the mode
 * switch that addRadioButtons reads, so it must be set before each call.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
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

public class LivePollDetailActivity extends Activity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private LivePollNewParser quizParser;
	private PollOptionParser quizOptionParser;
	private ProgressDialog pDialog;
	private ConnectionDetector cd;
	private TextView quiz_question;
	private String accessToken, event_id;
	private SessionManagement session;
	Typeface typeFace;
	private Button quiz_submit_btn;
	/**
	 * Copies of the options whose live poll id matches questionId, kept in the order of the source
	 * list; one row is built per entry, and the radio text and vote counts come from here.
	 */
	ArrayList<PollOptionList> quizSpecificOptionListnew = new ArrayList<PollOptionList>();
	private Constants constant = new Constants();
	/**
	 * replyFlag arrives as a string from the intent, and onCreate rewrites it to question (for
	 * "0") or to result (for anything else), the two values addRadioButtons checks.
	 */
	String questionId, question, replyFlag;
	/**
	 * Option id to post; it stays null if the question has no options, since nothing then assigns
	 * it.
	 */
	String quiz_options_id;
	private ImageView imgBack;
	private String pollQuestionUrl = "";
	RadioGroup viewGroup;
	/**
	 * Every radio built, kept so onClick can uncheck the others; it is only appended to, so after
	 * a redraw it still holds the earlier buttons too.
	 */
	List<RadioButton> radios = new ArrayList<RadioButton>();
	private ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();
	ArrayList<PollOptionList> quizOptionList;
	/**
	 * Options parsed from the submit response; it is empty until a successful post, and
	 * addRadioButtons uses that to decide where vote totals come from.
	 */
	private ArrayList<PollOptionList> quizOptionListFinal = new ArrayList<PollOptionList>();
	MixpanelAPI mixpanel;
	LinearLayout quiz_layout;

	MyApplication appDelegate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_live_poll_detail);
		String projectToken = Constants.PROJECT_TOKEN;
		// Tracks a page-load event with the user's name, designation, email and city, read from
		// static fields on MainActivity; a JSONException is only logged, and the screen still
		// loads.
		mixpanel = MixpanelAPI.getInstance(getApplicationContext(),
				projectToken);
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

		// The intent must carry extras including replyFlag, or the replyFlag comparison further
		// down throws.
		questionId = this.getIntent().getExtras().getString("questionId");
		question = this.getIntent().getExtras().getString("question");
		replyFlag = this.getIntent().getExtras().getString("replyFlag");

		session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		event_id = session.getEventId();

		cd = new ConnectionDetector(getApplicationContext());

		pollQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.LIVE_SUBMIT;

		// Shared option list for all polls as stored on the application; postQuizQuestion replaces
		// it after a successful post.
		quizOptionList = appDelegate.getPollOptionList();
		typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/FuturaStd-Medium.ttf");

		quiz_layout = (LinearLayout) findViewById(R.id.quiz_layout);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		ImageView imgLogo = (ImageView) findViewById(R.id.imgLogo);
		ImageView post_btn = (ImageView) findViewById(R.id.post_btn);
		// Event ids 32 and 33 each get their own logo, header image and back icon; any other value
		// gets the default set with the header image hidden.
		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			imgLogo.setImageResource(R.drawable.circle_logo);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rcf_top);
			imgBack.setImageResource(R.drawable.back_rcf);
		} else if (SharedPrefsManager.getString("eventId", "")
				.equalsIgnoreCase("33")) {
			imgLogo.setImageResource(R.drawable.home_finance);
			post_btn.setVisibility(View.VISIBLE);
			post_btn.setImageResource(R.drawable.rhf_top);
			imgBack.setImageResource(R.drawable.back_rhf);
		} else {
			imgLogo.setImageResource(R.drawable.cfo);
			post_btn.setVisibility(View.INVISIBLE);
			imgBack.setImageResource(R.drawable.back);
		}

		quiz_submit_btn = (Button) findViewById(R.id.quiz_submit_btn);
		quiz_submit_btn.setTypeface(typeFace);
		quiz_submit_btn.setOnClickListener(this);

		if (SharedPrefsManager.getString("eventId", "").equalsIgnoreCase("32")) {
			quiz_submit_btn.setBackground(getResources().getDrawable(
					R.drawable.download_btn_rcf));
		} else if (SharedPrefsManager.getString("eventId", "")
				.equalsIgnoreCase("33")) {
			quiz_submit_btn.setBackground(getResources().getDrawable(
					R.drawable.download_btn_rhf));
		} else {
			quiz_submit_btn.setBackground(getResources().getDrawable(
					R.drawable.download_btn));
		}

		quiz_question = (TextView) findViewById(R.id.quiz_question);
		quiz_question.setTypeface(typeFace);
		quiz_question.setText("Q. " + question);

		// Any value but "0" opens the screen read-only: the submit button is hidden and the rows
		// are drawn as result bars.
		if (replyFlag.equalsIgnoreCase("0")) {
			replyFlag = "question";
		} else {
			quiz_submit_btn.setVisibility(View.INVISIBLE);
			replyFlag = "result";
		}

		ArrayList<PollOptionList> quizTempOptionList;
		quizTempOptionList = new ArrayList<PollOptionList>();

		// Matching on live poll id ignores case, and each match is copied into a new
		// PollOptionList rather than shared with the application's list.
		for (int i = 0; i < quizOptionList.size(); i++) {
			if (quizOptionList.get(i).getLive_poll_id()
					.equalsIgnoreCase(questionId)) {
				PollOptionList quizspecificList = new PollOptionList();
				quizspecificList.setOption(quizOptionList.get(i).getOption());
				quizspecificList.setOption_id(quizOptionList.get(i)
						.getOption_id());
				quizspecificList.setLive_poll_id(quizOptionList.get(i)
						.getLive_poll_id());
				quizspecificList.setTotal_user(quizOptionList.get(i)
						.getTotal_user());

				quizSpecificOptionListnew.add(quizspecificList);
			}
		}

		viewGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// number is one more than the option count because addRadioButtons counts rows from 1;
		// with three options it is called with 4 and builds rows 1 to 3.
		addRadioButtons(quizSpecificOptionListnew.size() + 1);

		// Picks the default option id to match the first radio, which starts checked; if a later
		// option has the same text ignoring case, its id wins, because the loop keeps the last
		// match.
		for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {
			if (quizSpecificOptionListnew.get(0).getOption()
					.equalsIgnoreCase(quizSpecificOptionListnew.get(i).getOption())) {
				quiz_options_id = quizSpecificOptionListnew.get(i).getOption_id();
			}
		}

	}

	/**
	 * Apply Dynamic Layouts
	 * **/
	public void addRadioButtons(int number) {
		// Clears the group and builds one row per option: an outer layout holds a frame in which a
		// weighted colored bar sits under the radio button, so the bar shows behind the option
		// text. In question mode the first button starts checked and bars get full weight but no
		// color; in result mode buttons cannot be clicked and each bar is sized to its vote share.
		// A NumberFormatException while summing vote counts ends the method after the group is
		// cleared, leaving no rows.
		try {
			viewGroup.removeAllViewsInLayout();
			String[] color = { "#fde7f3", "#f471b5", "#b82e8a", "#ff1a8c",
					"#ff4dff", "#bb33ff" };

			float totalUser = 0;
			ArrayList<PollOptionList> tempOptionListnew;

			// After a successful post the totals come from the full response list, otherwise from
			// this question's own options; in both cases only entries for questionId are summed.
			if (replyFlag.equalsIgnoreCase("result")) {
				if (quizOptionListFinal.size() > 0) {
					tempOptionListnew = quizOptionListFinal;
				} else {
					tempOptionListnew = quizSpecificOptionListnew;
				}
			} else {
				tempOptionListnew = quizSpecificOptionListnew;
			}

			for (int k = 0; k < tempOptionListnew.size(); k++) {
				if (tempOptionListnew.get(k).getLive_poll_id()
						.equalsIgnoreCase(questionId)) {
					totalUser = totalUser
							+ Float.parseFloat(tempOptionListnew.get(k)
									.getTotal_user());
				}
			}

			// Runs once with row 0, so each radio gets id i, from 1 up to the option count.
			for (int row = 0; row < 1; row++) {

				for (int i = 1; i < number; i++) {
					// A failure inside one row is caught here, so that row is left out and the
					// later rows are still built.
					try {
						LinearLayout ll = new LinearLayout(this);
						final LinearLayout barTrack = new LinearLayout(this);
						FrameLayout fl = new FrameLayout(this);

						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setPadding(10, 10, 10, 10);

						final LinearLayout ll2 = new LinearLayout(this);
						ll2.setOrientation(LinearLayout.HORIZONTAL);
						ll2.setPadding(10, 10, 10, 10);

						final RadioButton rdbtn = new RadioButton(this);
						rdbtn.setId((row * 2) + i);
						rdbtn.setText(quizSpecificOptionListnew.get(i - 1)
								.getOption());
						rdbtn.setTextColor(Color.BLACK);
						rdbtn.setTypeface(typeFace);
						rdbtn.setOnClickListener(this);
						if (replyFlag.equalsIgnoreCase("result")) {
							rdbtn.setClickable(false);
							rdbtn.setChecked(false);
						} else {
							if (i == 1) {
								rdbtn.setChecked(true);
							}
						}

						radios.add(rdbtn);

						LinearLayout.LayoutParams rprms = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						rprms.setMargins(5, 5, 5, 5);

						Float weight = 0.0f;

						if (replyFlag.equalsIgnoreCase("result")) {
							try {
								// color has six entries and is indexed from 1, wrapping round so
								// that options past the fifth start again at the first entry.
								ll2.setBackgroundColor(Color
										.parseColor(color[i % color.length]));
								// A bar's weight is that option's share of all votes as a
								// percentage. For example, 3 of 12 users gives 25, and against the
								// weightSum of 100 on barTrack the colored bar fills a quarter of the
								// row.
								weight = (Float.parseFloat(quizSpecificOptionListnew
										.get(i - 1).getTotal_user()) / totalUser) * 100;
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// In question mode the bar spans the whole track, but ll2 has no
							// background color set, so it draws nothing visible.
							weight = 100.0f;
						}

						LinearLayout.LayoutParams rpms2 = new LinearLayout.LayoutParams(
								0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
						rpms2.setMargins(5, 5, 5, 5);

						ll.setBackgroundResource(R.drawable.edit_background);

						ll.setWeightSum(100);

						ll.setLayoutParams(rprms);
						barTrack.setLayoutParams(rprms);
						barTrack.setWeightSum(100);
						ll2.setLayoutParams(rpms2);

						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT);
						params.gravity = Gravity.CENTER;

						LinearLayout.LayoutParams rprmsRdBtn = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						rprms.setMargins(5, 5, 5, 5);
						rdbtn.setLayoutParams(rprmsRdBtn);

						barTrack.addView(ll2, rpms2);

						// barTrack is added before the radio, so the FrameLayout draws the radio
						// on top of the bar.
						fl.addView(barTrack, rprms);
						fl.addView(rdbtn, rprmsRdBtn);

						ll.addView(fl, params);

						// Rows go into the RadioGroup wrapped in layouts, not as direct
						// RadioButton children, so the group does not keep a single button
						// checked; onClick does that by hand.
						viewGroup.addView(ll, rprms);
						viewGroup.invalidate();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	// Click Listeners
	// =================================================
	@Override
	public void onClick(View v) {
		// Radios are the only other views given this listener, so any click that is neither submit
		// nor back is treated as a radio.
		if (v == quiz_submit_btn) {
			new postQuizQuestion().execute();
		} else if (v == imgBack) {
			this.finish();
		} else {
			String option = ((RadioButton) v).getText().toString();

			// Unchecks every button whose text differs from the clicked one; buttons sharing the
			// clicked text keep their state.
			for (RadioButton radio : radios) {
				if (!radio.getText().equals(option)) {
					radio.setChecked(false);
				}
			}
			// Maps the clicked text back to an option id; with repeated texts the last match wins.
			for (int i = 0; i < quizSpecificOptionListnew.size(); i++) {
				if (option.equalsIgnoreCase(quizSpecificOptionListnew.get(i)
						.getOption())) {
					quiz_options_id = quizSpecificOptionListnew.get(i)
							.getOption_id();
				}
			}
		}

	}

	// Click event on Submit button
	// =============================================================
	private class postQuizQuestion extends AsyncTask<Void, Void, Void> {
		/**
		 * error is set from the status key and message from msg; each stays empty if the response
		 * is null, fails to parse, or throws before that key is read.
		 */
		String error = "", message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(LivePollDetailActivity.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();

			// Posts the token and event id from the session along with the question id and the
			// chosen option id.
			nameValuePair.add(new BasicNameValuePair("api_access_token",
					accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));
			nameValuePair.add(new BasicNameValuePair("live_poll_id", questionId));
			nameValuePair.add(new BasicNameValuePair("live_poll_options_id",
					quiz_options_id));

			String jsonStr = sh.makeServiceCall(pollQuestionUrl,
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

			// error stays "" when the response is null or not valid JSON, so nothing is parsed.
			// onPostExecute then shows a fallback text, as message is also "".
			if (error.equalsIgnoreCase("success")) {

				// Both parsers read the same response text; the parsed options replace the
				// application's shared list, so a later getPollOptionList call returns the new
				// counts.
				quizParser = new LivePollNewParser();
				quizList = quizParser.LivePollNew_Parser(jsonStr);

				quizOptionParser = new PollOptionParser();
				quizOptionListFinal = quizOptionParser
						.Poll_Option_Parser(jsonStr);
				appDelegate.setPollOptionList(quizOptionListFinal);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// pDialog is set to null after dismissal, so a later run creates a fresh one.
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}

			if (error.equalsIgnoreCase("success")) {

				Toast.makeText(LivePollDetailActivity.this,
						"Answer posted successfully", Toast.LENGTH_SHORT)
						.show();
				// Rebuilds this question's options from the response, so each row's count matches
				// the totals that addRadioButtons sums from the same list.
				quizSpecificOptionListnew.clear();

				for (int i = 0; i < quizOptionListFinal.size(); i++) {
					if (quizOptionListFinal.get(i).getLive_poll_id()
							.equalsIgnoreCase(questionId)) {
						PollOptionList quizspecificList = new PollOptionList();
						quizspecificList.setOption(quizOptionListFinal.get(i)
								.getOption());
						quizspecificList.setOption_id(quizOptionListFinal
								.get(i).getOption_id());
						quizspecificList.setLive_poll_id(quizOptionListFinal
								.get(i).getLive_poll_id());
						quizspecificList.setTotal_user(quizOptionListFinal.get(
								i).getTotal_user());

						quizSpecificOptionListnew.add(quizspecificList);
					}
				}

				quiz_submit_btn.setVisibility(View.INVISIBLE);
				// replyFlag must be result before the redraw, or addRadioButtons would build
				// clickable radios instead of vote bars.
				replyFlag = "result";
				addRadioButtons(quizSpecificOptionListnew.size() + 1);
			} else {
				// Shows the server's msg when one was read, otherwise a fixed fallback text.
				Toast.makeText(LivePollDetailActivity.this, message.length() > 0 ? message
						: "Could not post the answer, please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Empty; option selection is tracked in onClick instead.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
}
