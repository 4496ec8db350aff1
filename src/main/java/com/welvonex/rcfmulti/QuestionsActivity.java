/*
 * Reads the session id from the extras and the token and event id from the stored session, then
 * lists that session's stored questions through QuestionsListAdapter. The post button opens a
 * dialog whose Send button stores the text in sendQuestion and starts SendQuestion. The task posts
 * the question with the session id and parses the reply's questions off the UI thread. Back on the
 * UI thread, a success clears the session's stored questions, inserts the new ones through the
 * writable database opened in onCreate and rebuilds the list. Every outcome ends in an alert
 * showing the reply.
 */
package com.welvonex.rcfmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.adapters.QuestionsListAdapter;
import com.welvonex.rcfmulti.data.AgendaQuestions;
import com.welvonex.rcfmulti.database.DBHelper;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.parsers.AgendaQuestionParser;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.SessionManagement;
import com.welvonex.rcfmulti.utility.Screens;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One agenda session's questions (extra "sessionId"), from the stored agenda questions, with
 * their likes; a new question on the session is posted to AGENDA_FEEDBACK. Both replies carry
 * the session's questions, which replace the stored ones.
 */
public class QuestionsActivity extends Activity implements View.OnClickListener {

	private ImageView imgBack;
	private Button post_question_btn;
	private ListView question_list;
	private Dialog myDialogQuestions;
	private ProgressDialog pDialog;

	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	private ConnectionDetector cd;
	private Constants constant = new Constants();
	/**
	 * Filled once in onCreate and read by the task; sendQuestion is set by the dialog just before
	 * each send.
	 */
	private String accessToken, eventId, sessionId, sendQuestion, sendQuestionUrl;
	MixpanelAPI mixpanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questions);

		mixpanel = MixpanelAPI.getInstance(getApplicationContext(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Session Questions Page Loaded");

		SessionManagement session = new SessionManagement(getApplicationContext());
		accessToken = session.getAccessToken();
		eventId = session.getEventId();
		// getExtras() must return a bundle, so this screen has to be started with at least the
		// sessionId extra.
		sessionId = getIntent().getExtras().getString("sessionId");
		cd = new ConnectionDetector(getApplicationContext());
		welvonexDB = new DBHelper(this);
		// Opened once here and reused for every insert after a successful send.
		db = welvonexDB.getWritableDatabase();
		sendQuestionUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.AGENDA_FEEDBACK;

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(this);
		post_question_btn = (Button) findViewById(R.id.post_question_btn);
		post_question_btn.setOnClickListener(this);
		question_list = (ListView) findViewById(R.id.question_list);
		question_list.setEmptyView(findViewById(android.R.id.empty));

		// The resource id that brandHeader returns is loaded as a drawable for the post button's
		// background.
		post_question_btn.setBackground(getResources().getDrawable(Screens.brandHeader(this)));

		showQuestions();
	}

	private void showQuestions() {
		// Builds a new adapter from the database on each call, so calling this after a store shows
		// the latest questions.
		question_list.setAdapter(new QuestionsListAdapter(this, welvonexDB.getAgendaQuestionListId(sessionId), accessToken));
	}

	@Override
	public void onClick(View v) {
		if (v == imgBack) {
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
		} else if (v == post_question_btn) {
			questionDialog();
		}
	}

	/** The question box; Send posts it when online and not empty. */
	private void questionDialog() {
		myDialogQuestions = new Dialog(this);
		myDialogQuestions.setContentView(R.layout.feedback_dialog);
		myDialogQuestions.setTitle("Post Question");
		// Not cancelable, so only Close, or the end of a send, removes the dialog.
		myDialogQuestions.setCancelable(false);

		final EditText sendMessage = (EditText) myDialogQuestions.findViewById(R.id.message_edt_send__dialog);
		myDialogQuestions.findViewById(R.id.btn_send_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The offline message takes priority, so when offline the empty-text message never
				// shows.
				if (!cd.isConnectingToInternet()) {
					Toast.makeText(getBaseContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
				} else if (sendMessage.length() == 0) {
					Toast.makeText(QuestionsActivity.this, "Please enter a question", Toast.LENGTH_SHORT).show();
				} else {
					// Kept in a field because the task reads it on its background thread.
					sendQuestion = sendMessage.getText().toString();
					new SendQuestion().execute();
				}
			}
		});
		myDialogQuestions.findViewById(R.id.btn_close_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialogQuestions.dismiss();
			}
		});
		myDialogQuestions.show();
	}

	private class SendQuestion extends AsyncTask<Void, Void, Void> {
		String error = "", message = "";
		ArrayList<AgendaQuestions> questions;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(QuestionsActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", eventId));
			nameValuePair.add(new BasicNameValuePair("question", sendQuestion));
			nameValuePair.add(new BasicNameValuePair("session_id", sessionId));
			String jsonStr = new ServiceHandler().makeServiceCall(sendQuestionUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			try {
				if (jsonStr != null) {
					JSONObject jsonResult = new JSONObject(jsonStr);
					error = jsonResult.getString("status");
					message = jsonResult.getString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Questions are parsed only from a success reply; the database write waits for
			// onPostExecute on the UI thread.
			if (error.equalsIgnoreCase("success")) {
				questions = new AgendaQuestionParser().Agenda_Question_Parser(jsonStr);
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
			// The question dialog closes whatever the result, so a question that failed must be
			// typed again.
			myDialogQuestions.dismiss();
			if (error.equalsIgnoreCase("success")) {
				// Clearing by session id before the insert replaces this session's questions
				// without touching other sessions.
				welvonexDB.clearAgendaQuestionTable(sessionId);
				welvonexDB.insertAgendaQuestionData(questions, db);
				showQuestions();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(QuestionsActivity.this);
			// The title is the reply's status and the body is its msg; the OK listener adds
			// nothing to the dialog's own dismissal.
			builder.setMessage(message).setTitle(error);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			builder.create().show();
		}
	}

	@Override
	protected void onDestroy() {
		mixpanel.flush();
		// Dismissed here so that a dialog still showing when the activity is destroyed is not left
		// attached to it.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		super.onDestroy();
	}
}
