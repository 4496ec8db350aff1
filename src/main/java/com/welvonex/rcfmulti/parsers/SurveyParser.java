/*
 * Parses the survey_list array of a JSON reply into Survey objects, reading id, name, url and
 * event_id from each element in that order. A missing key or a malformed reply throws a
 * JSONException, which ends the loop. An empty name becomes a single space, while the other empty
 * values leave their setters uncalled.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Survey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "survey_list" array into a list of Survey objects.
 */
public class SurveyParser {

	ArrayList<Survey> surveyList;
	Survey survey;

	JSONObject jsonObj = null;
	JSONArray survey_list = null;

	private static final String TAG_SURVEY_LIST = "survey_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<Survey> Survey_Parser(String jsonStr) {

		surveyList = new ArrayList<Survey>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				survey_list = jsonObj.getJSONArray(TAG_SURVEY_LIST);

				for (int i = 0; i < survey_list.length(); i++) {

					JSONObject jsonItem = survey_list.getJSONObject(i);
					survey = new Survey();

					// The reply's id and event_id keys go to survey_id and survey_event_id.
					// Renaming a key on either side breaks that mapping.
					String id = jsonItem.getString("id");
					if (id != null && id.length() > 0) {
						survey.setSurvey_id(id);
					}

					String name = jsonItem.getString("name");
					if (name != null && name.length() > 0) {
						survey.setSurvey_name(name);
					} else {
						survey.setSurvey_name(" ");
					}

					String url = jsonItem.getString("url");
					if (url != null && url.length() > 0) {
						survey.setSurvey_url(url);
					}

					String event_id = jsonItem.getString("event_id");
					if (event_id != null && event_id.length() > 0) {
						survey.setSurvey_event_id(event_id);
					}

					// Only an element that has passed all four reads is added.
					surveyList.add(survey);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A null reply logs and returns the empty list.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return surveyList;
	}
}
