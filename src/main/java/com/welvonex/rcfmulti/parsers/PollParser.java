package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.LivePoll;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "poll_list" array into a list of LivePoll objects.
 */
public class PollParser {

	ArrayList<LivePoll> pollList;
	LivePoll livePoll;

	JSONObject jsonObj = null;
	JSONArray poll_list = null;

	private static final String TAG_POLL_LIST = "poll_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<LivePoll> LivePoll_Parser(String jsonStr) {

		// A new list each call; the fields hold the state of the last call only.
		pollList = new ArrayList<LivePoll>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing "poll_list" throws and gives an empty list.
				poll_list = jsonObj.getJSONArray(TAG_POLL_LIST);

				for (int i = 0; i < poll_list.length(); i++) {

					JSONObject jsonItem = poll_list.getJSONObject(i);
					livePoll = new LivePoll();

					// A missing key throws, ending the parse with the polls read so far.
					String id = jsonItem.getString("id");
					if (id != null && id.length() > 0) {
						livePoll.setId(id);
					}

					String name = jsonItem.getString("name");
					if (name != null && name.length() > 0) {
						livePoll.setName(name);
					} else {
						// An empty name becomes a single space; an empty url below is left unset.
						livePoll.setName(" ");
					}

					String url = jsonItem.getString("url");
					if (url != null && url.length() > 0) {
						livePoll.setUrl(url);
					}

					pollList.add(livePoll);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return pollList;
	}
}
