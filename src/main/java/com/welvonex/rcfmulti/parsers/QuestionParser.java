/*
 * Parses the questions asked to speakers into Question objects in the array's order. Each keeps
 * the asker's name and designation and the like fields as the server sends them.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Question;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "question_list" array into a list of Question objects, each keeping the id of the
 * speaker it was asked to.
 */
public class QuestionParser {

	ArrayList<Question> questionList;
	Question speakerQuestion;

	JSONObject jsonObj = null;
	JSONArray question_list = null;

	private static final String TAG_QUESTION_LIST = "question_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<Question> Question_Parser(String jsonStr) {

		questionList = new ArrayList<Question>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				question_list = jsonObj.getJSONArray(TAG_QUESTION_LIST);

				for (int i = 0; i < question_list.length(); i++) {

					JSONObject jsonItem = question_list.getJSONObject(i);
					// A new Question per item, so entries do not share state even though the
					// speakerQuestion field is reused.
					speakerQuestion = new Question();

					// All eight keys are read with getString, which throws on a missing key. An
					// item without "like", for example, ends the loop and drops that item and
					// every later one.
					String id = jsonItem.getString("id");
					if (id != null && id.length() > 0) {
						// Empty id, speaker_id, like, total_likes and created values stay unset.
						// Empty question, attendee_name and attendee_designation values get a
						// single space.
						speakerQuestion.setId(id);
					}

					String speaker_id = jsonItem.getString("speaker_id");
					if (speaker_id != null && speaker_id.length() > 0) {
						speakerQuestion.setSpeaker_id(speaker_id);
					}

					String question = jsonItem.getString("question");
					if (question != null && question.length() > 0) {
						speakerQuestion.setQuestion(question);
					} else {
						speakerQuestion.setQuestion(" ");
					}

					String like = jsonItem.getString("like");
					if (like != null && like.length() > 0) {
						// like and total_likes are kept as the strings received, not parsed as
						// numbers.
						speakerQuestion.setLike(like);
					}

					String total_likes = jsonItem.getString("total_likes");
					if (total_likes != null && total_likes.length() > 0) {
						speakerQuestion.setTotal_likes(total_likes);
					}

					String created = jsonItem.getString("created");
					if (created != null && created.length() > 0) {
						speakerQuestion.setCreated(created);
					}

					String attendee_name = jsonItem.getString("attendee_name");
					if (attendee_name != null && attendee_name.length() > 0) {
						speakerQuestion.setAttendee_name(attendee_name);
					} else {
						speakerQuestion.setAttendee_name(" ");
					}

					String attendee_designation = jsonItem.getString("attendee_designation");
					if (attendee_designation != null && attendee_designation.length() > 0) {
						speakerQuestion.setAttendee_designation(attendee_designation);
					} else {
						speakerQuestion.setAttendee_designation(" ");
					}

					questionList.add(speakerQuestion);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Logged under the "ServiceHandler" tag, not this class's name.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return questionList;
	}
}
