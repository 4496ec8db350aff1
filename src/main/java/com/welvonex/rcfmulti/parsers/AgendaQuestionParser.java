/*
 * Parses a JSON response into a list of AgendaQuestions, one per element of its "agenda_question"
 * array, copying each non-empty string field into the matching setter. A null input or any parse
 * failure is logged or printed instead of thrown, and the list built up to that point is returned.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.AgendaQuestions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaQuestionParser {

	ArrayList<AgendaQuestions> questionsList;
	/**
	 * Despite its name, this holds one question at a time: a fresh object is made for each array
	 * element before it is added.
	 */
	AgendaQuestions questionList;

	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;

	private static final String TAG_QUESTION_LIST = "agenda_question";


	// made an array
	JSONArray question_list = null;

	public ArrayList<AgendaQuestions> Agenda_Question_Parser(String jsonStr) {

		questionsList = new ArrayList<AgendaQuestions>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				question_list = jsonObj.getJSONArray(TAG_QUESTION_LIST);

				// looping through all questions

				for (int i = 0; i < question_list.length(); i++) {

					JSONObject jsonAgenda = question_list.getJSONObject(i);
					questionList = new AgendaQuestions();

					// Every key read here must exist in each element, since getString throws for a
					// missing key. Because the catch sits outside the loop, that item and every
					// item after it are lost.
					String id = jsonAgenda.getString("id");
					if (id != null && id.length() > 0) {
						questionList.setId(id);
					}

					String session_id = jsonAgenda.getString("session_id");
					if (session_id != null && session_id.length() > 0) {
						questionList.setSession_id(session_id);
					}

					String attendee_id = jsonAgenda.getString("attendee_id");
					if (attendee_id != null && attendee_id.length() > 0) {
						questionList.setAttendee_id(attendee_id);
					}

					String event_id = jsonAgenda.getString("event_id");
					if (event_id != null && event_id.length() > 0) {
						questionList.setEvent_id(event_id);
					}

					String question = jsonAgenda.getString("question");
					if (question != null && question.length() > 0) {
						questionList.setQuestion(question);
					}

					String created_date = jsonAgenda
							.getString("created_date");
					if (created_date != null
							&& created_date.length() > 0) {
						questionList.setCreated_date(created_date);
					}

					String pvt_org_id = jsonAgenda.getString("pvt_org_id");
					if (pvt_org_id != null && pvt_org_id.length() > 0) {
						questionList.setPvt_org_id(pvt_org_id);
					}

					String like = jsonAgenda.getString("like");
					if (like != null && like.length() > 0) {
						questionList.setLike(like);
					}

					String total_likes = jsonAgenda.getString("total_likes");
					if (total_likes != null && total_likes.length() > 0) {
						questionList.setTotal_likes(total_likes);
					}


					// adding questions to the array list
					questionsList.add(questionList);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Reached only for a null input, and the caller still gets an empty list rather than
			// null.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return questionsList;
	}
}
