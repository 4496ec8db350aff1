package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.PollOptionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "poll_option_list" array into one flat list holding the options of every poll; each
 * option carries its live_poll_id, by which the screens filter.
 */
public class PollOptionParser {

	ArrayList<PollOptionList> pollOptionList;
	PollOptionList pollOption;

	JSONObject jsonObj = null;
	JSONArray option_list = null;

	private static final String TAG_POLL_OPTION_LIST = "poll_option_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<PollOptionList> Poll_Option_Parser(String jsonStr) {

		// A new list each call, so earlier results are not changed.
		pollOptionList = new ArrayList<PollOptionList>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing "poll_option_list" throws and gives an empty list.
				option_list = jsonObj.getJSONArray(TAG_POLL_OPTION_LIST);

				for (int i = 0; i < option_list.length(); i++) {

					JSONObject jsonItem = option_list.getJSONObject(i);
					pollOption = new PollOptionList();

					// The screens filter by this id; an empty id leaves it unset, so the option
					// matches no poll.
					String live_poll_id = jsonItem.getString("live_poll_id");
					if (live_poll_id != null && live_poll_id.length() > 0) {
						pollOption.setLive_poll_id(live_poll_id);
					}

					String option_id = jsonItem.getString("option_id");
					if (option_id != null && option_id.length() > 0) {
						pollOption.setOption_id(option_id);
					}

					String option = jsonItem.getString("option");
					if (option != null && option.length() > 0) {
						pollOption.setOption(option);
					} else {
						// An empty option text becomes a single space.
						pollOption.setOption(" ");
					}

					// The vote count is kept as the server's string; when empty it is left unset.
					String total_user = jsonItem.getString("total_user");
					if (total_user != null && total_user.length() > 0) {
						pollOption.setTotal_user(total_user);
					}

					pollOptionList.add(pollOption);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return pollOptionList;
	}
}
