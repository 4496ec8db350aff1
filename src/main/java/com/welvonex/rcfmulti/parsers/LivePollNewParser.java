package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.LivePollNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "live_poll_list" array into a list of LivePollNew questions; replied is "1" once
 * the user has answered.
 */
public class LivePollNewParser {

	ArrayList<LivePollNew> livePollList;
	LivePollNew livePoll;

	JSONObject jsonObj = null;
	JSONArray live_poll_list = null;

	private static final String TAG_LIVE_POLL_LIST = "live_poll_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<LivePollNew> LivePollNew_Parser(String jsonStr) {

		// A new list each call; the fields hold the state of the last call only.
		livePollList = new ArrayList<LivePollNew>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing "live_poll_list" throws and gives an empty list.
				live_poll_list = jsonObj.getJSONArray(TAG_LIVE_POLL_LIST);

				for (int i = 0; i < live_poll_list.length(); i++) {

					JSONObject jsonItem = live_poll_list.getJSONObject(i);
					livePoll = new LivePollNew();

					// A missing key throws, ending the parse with the polls read so far.
					String id = jsonItem.getString("id");
					if (id != null && id.length() > 0) {
						livePoll.setId(id);
					}

					String question = jsonItem.getString("question");
					if (question != null && question.length() > 0) {
						livePoll.setQuestion(question);
					} else {
						livePoll.setQuestion(" ");
					}

					// Left unset when empty; "1" means the user has answered.
					String replied = jsonItem.getString("replied");
					if (replied != null && replied.length() > 0) {
						livePoll.setReplied(replied);
					}

					livePollList.add(livePoll);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return livePollList;
	}
}
