/*
 * Shows the event's quiz questions and hands a tapped one to QuizDetailActivity. onCreateView
 * reads the access token and event id from the session and, when online, starts GetQuizList, which
 * posts them to the quiz web service behind a progress dialog that cannot be cancelled. The
 * background step fills quizList and replaces the application's quiz option list. onPostExecute
 * then builds the adapter on success or toasts the server's message. The adapter exists only after
 * a successful load, so rows, and therefore taps, appear only then.
 */
package com.welvonex.rcfmulti.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.welvonex.rcfmulti.QuizDetailActivity;
import com.welvonex.rcfmulti.R;
import com.welvonex.rcfmulti.adapters.PolllistNewAdapter;
import com.welvonex.rcfmulti.data.LivePollNew;
import com.welvonex.rcfmulti.data.QuizOptionList;
import com.welvonex.rcfmulti.global.MyApplication;
import com.welvonex.rcfmulti.network.ServiceHandler;
import com.welvonex.rcfmulti.utility.ConnectionDetector;
import com.welvonex.rcfmulti.utility.Constants;
import com.welvonex.rcfmulti.utility.Screens;
import com.welvonex.rcfmulti.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen's "Quiz" tab: the event's quiz questions ("quiz_list": id, question), listed like
 * the live polls; their options ("quiz_option_list": quiz_id, option_id, option) go to the
 * application object for QuizDetailActivity, which a tap opens.
 */
public class QuizFragment extends Fragment implements AdapterView.OnItemClickListener {

	private ListView quizNameList;
	private PolllistNewAdapter adapter;
	/**
	 * Shared with GetQuizList: it is set in onPreExecute and cleared in onPostExecute, so a null
	 * value means no dialog is showing.
	 */
	private ProgressDialog pDialog;
	private String accessToken, event_id, getQuizUrl;
	private MyApplication appDelegate;
	private Constants constant = new Constants();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MixpanelAPI mixpanel = MixpanelAPI.getInstance(getActivity(), Constants.PROJECT_TOKEN);
		Screens.trackPage(mixpanel, "Quiz Fragment Loaded");

		View rootView = inflater.inflate(R.layout.quiz_fragment, container, false);
		quizNameList = (ListView) rootView.findViewById(R.id.quiz_list);
		quizNameList.setEmptyView(rootView.findViewById(android.R.id.empty));
		quizNameList.setOnItemClickListener(this);

		SessionManagement session = new SessionManagement(getActivity().getApplicationContext());
		accessToken = session.getAccessToken();
		event_id = session.getEventId();
		appDelegate = (MyApplication) getActivity().getApplication();
		// Built on each view creation; GetQuizList posts to it from its background thread.
		getQuizUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + constant.GET_QUIZ_LIST;

		// When offline no request is made, and the list stays empty with its empty view showing.
		if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
			new GetQuizList().execute();
		} else {
			Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter built from quizList in onPostExecute; the list has no rows
		// before that, so adapter is set whenever this runs.
		LivePollNew quiz = adapter.getPollFromList(position);
		Intent quizIntent = new Intent(getActivity(), QuizDetailActivity.class);
		quizIntent.putExtra("questionId", quiz.getId());
		quizIntent.putExtra("question", quiz.getQuestion());
		startActivity(quizIntent);
		getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	private class GetQuizList extends AsyncTask<Void, Void, Void> {
		String status = "", message = "";
		ArrayList<LivePollNew> quizList = new ArrayList<LivePollNew>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
			nameValuePair.add(new BasicNameValuePair("api_access_token", accessToken));
			nameValuePair.add(new BasicNameValuePair("event_id", event_id));
			// Sends api_access_token and event_id as form fields; ServiceHandler returns null if
			// the call fails.
			String jsonStr = new ServiceHandler().makeServiceCall(getQuizUrl, ServiceHandler.POST, nameValuePair);

			Log.d("Response: ", "> " + jsonStr);
			// A null reply or invalid JSON throws inside this try, and the catch takes any
			// exception, so status stays "" and onPostExecute takes the toast branch with whatever
			// message was read.
			try {
				JSONObject jsonResult = new JSONObject(jsonStr);
				status = jsonResult.getString("status");
				message = jsonResult.getString("msg");
				if (status.equalsIgnoreCase("success")) {
					JSONArray quizzes = jsonResult.getJSONArray("quiz_list");
					for (int i = 0; i < quizzes.length(); i++) {
						LivePollNew quiz = new LivePollNew();
						quiz.setId(quizzes.getJSONObject(i).getString("id"));
						quiz.setQuestion(quizzes.getJSONObject(i).getString("question"));
						quizList.add(quiz);
					}
					// Options are parsed after the questions. If "quiz_option_list" is missing,
					// the exception comes here, status is already "success", and the questions
					// still show while the application keeps its previous option list.
					ArrayList<QuizOptionList> quizOptionList = new ArrayList<QuizOptionList>();
					JSONArray options = jsonResult.getJSONArray("quiz_option_list");
					for (int i = 0; i < options.length(); i++) {
						QuizOptionList option = new QuizOptionList();
						option.setQuiz_id(options.getJSONObject(i).getString("quiz_id"));
						option.setOption_id(options.getJSONObject(i).getString("option_id"));
						option.setOption(options.getJSONObject(i).getString("option"));
						quizOptionList.add(option);
					}
					// Replaces the whole shared list rather than adding to it, and runs on the
					// background thread.
					appDelegate.setQuizOptionList(quizOptionList);
				}
			} catch (Exception e) {
				e.printStackTrace();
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
			// A "success" reply with no quizzes gives an adapter over an empty list, so the empty
			// view shows.
			if (status.equalsIgnoreCase("success")) {
				adapter = new PolllistNewAdapter(getActivity(), quizList);
				quizNameList.setAdapter(adapter);
			} else {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
