package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.QuestionSpeakerList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "question_speaker_list" array into the list of speakers who take questions.
 */
public class SpeakerQuestionParser {

	ArrayList<QuestionSpeakerList> speakerList;
	QuestionSpeakerList speaker;

	JSONObject jsonObj = null;
	JSONArray speaker_list = null;

	private static final String TAG_QUESTION_SPEAKER_LIST = "question_speaker_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<QuestionSpeakerList> Question_Speaker_Parser(String jsonStr) {

		// A new list per call, so lists returned earlier are not touched.
		speakerList = new ArrayList<QuestionSpeakerList>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				speaker_list = jsonObj.getJSONArray(TAG_QUESTION_SPEAKER_LIST);

				// getString throws for a missing speaker_id or speaker_name, which ends the loop
				// with only the earlier speakers listed.
				for (int i = 0; i < speaker_list.length(); i++) {

					JSONObject jsonItem = speaker_list.getJSONObject(i);
					speaker = new QuestionSpeakerList();

					String speaker_id = jsonItem.getString("speaker_id");
					if (speaker_id != null && speaker_id.length() > 0) {
						speaker.setSpeaker_id(speaker_id);
					}

					String speaker_name = jsonItem.getString("speaker_name");
					if (speaker_name != null && speaker_name.length() > 0) {
						speaker.setSpeaker_name(speaker_name);
					} else {
						// A blank name becomes one space, so every listed speaker has a non-empty
						// name. A blank id stays unset.
						speaker.setSpeaker_name(" ");
					}

					speakerList.add(speaker);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return speakerList;
	}
}
