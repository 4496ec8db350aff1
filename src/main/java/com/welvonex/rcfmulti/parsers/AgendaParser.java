/*
 * Turns a JSON response text into a list of Agenda items, one per element of its "all_agenda_list"
 * array, in array order. Each element's string fields are copied through the matching setters, and
 * empty ones are skipped. A null input or a parse failure is not thrown. The method logs or prints
 * the problem and returns whatever list it has built so far, which may be empty.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Agenda;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaParser {

	/**
	 * Rebuilt at the start of each call and handed to the caller, so a later call creates a new
	 * list and leaves a list returned earlier as it was.
	 */
	ArrayList<Agenda> agendaList;
	Agenda agenda;

	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;

	private static final String TAG_AGENDA_LIST = "all_agenda_list";

	// made an array
	JSONArray agenda_list = null;

	/**
	 * Example: for an array of three objects whose second lacks "star", the result holds only the
	 * first item, because the JSONException from that missing key ends the loop.
	 */
	public ArrayList<Agenda> Agenda_Parser(String jsonStr) {

		agendaList = new ArrayList<Agenda>();

		// A null string skips parsing entirely, and the empty list is returned.
		if (jsonStr != null) {
			try {
				// Throws JSONException if the text is not a JSON object or has no
				// "all_agenda_list" array, which jumps to the catch with the list still empty.
				jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				agenda_list = jsonObj.getJSONArray(TAG_AGENDA_LIST);

				// looping through all agenda items

				for (int i = 0; i < agenda_list.length(); i++) {

					JSONObject jsonAgenda = agenda_list.getJSONObject(i);
					agenda = new Agenda();

					// getString throws for an absent key rather than returning null, so every key
					// read below must be present in each element. The null test never fails and
					// only the length check filters, so an empty value leaves that field at
					// whatever a new Agenda holds by default.
					String session_id = jsonAgenda.getString("session_id");
					if (session_id != null && session_id.length() > 0) {
						agenda.setSession_id(session_id);
					}

					String session_name = jsonAgenda.getString("session_name");
					if (session_name != null && session_name.length() > 0) {
						agenda.setSession_name(session_name);
					}

					String session_description = jsonAgenda
							.getString("session_description");
					if (session_description != null
							&& session_description.length() > 0) {
						agenda.setSession_description(session_description);
					}

					String session_start_time = jsonAgenda
							.getString("session_start_time");
					if (session_start_time != null
							&& session_start_time.length() > 0) {
						agenda.setSession_start_time(session_start_time);
					}

					String session_end_time = jsonAgenda
							.getString("session_end_time");
					if (session_end_time != null
							&& session_end_time.length() > 0) {
						agenda.setSession_end_time(session_end_time);
					}

					String session_date = jsonAgenda.getString("session_date");
					if (session_date != null && session_date.length() > 0) {
						agenda.setSession_date(session_date);
					}

					String event_id = jsonAgenda.getString("event_id");
					if (event_id != null && event_id.length() > 0) {
						agenda.setEvent_id(event_id);
					}

					String session_profile = jsonAgenda
							.getString("session_profile");
					if (session_profile != null
							&& session_profile.length() > 0) {
						agenda.setSession_profile(session_profile);
					}

					String star = jsonAgenda.getString("star");
					if (star != null && star.length() > 0) {
						agenda.setStar(star);
					}

					String total_user = jsonAgenda.getString("total_user");
					if (total_user != null && total_user.length() > 0) {
						agenda.setTotal_user(total_user);
					}

					String speaker_id = jsonAgenda.getString("speaker_id");
					if (speaker_id != null && speaker_id.length() > 0) {
						agenda.setSpeaker_id(speaker_id);
					}

					String speaker_name = jsonAgenda.getString("speaker_name");
					if (speaker_name != null && speaker_name.length() > 0) {
						agenda.setSpeaker_name(speaker_name);
					}

					String speaker_description = jsonAgenda
							.getString("speaker_description");
					if (speaker_description != null
							&& speaker_description.length() > 0) {
						agenda.setSpeaker_description(speaker_description);
					}

					String speaker_photo = jsonAgenda
							.getString("speaker_photo");
					if (speaker_photo != null && speaker_photo.length() > 0) {
						agenda.setSpeaker_photo(speaker_photo);
					}

					String speaker_profile = jsonAgenda
							.getString("speaker_profile");
					if (speaker_profile != null
							&& speaker_profile.length() > 0) {
						agenda.setSpeaker_profile(speaker_profile);
					}

					String speaker_city = jsonAgenda.getString("speaker_city");
					if (speaker_city != null && speaker_city.length() > 0) {
						agenda.setSpeaker_city(speaker_city);
					}

					String speaker_country = jsonAgenda
							.getString("speaker_country");
					if (speaker_country != null
							&& speaker_country.length() > 0) {
						agenda.setSpeaker_country(speaker_country);
					}

					String speaker_website = jsonAgenda
							.getString("speaker_website");
					if (speaker_website != null
							&& speaker_website.length() > 0) {
						agenda.setSpeaker_website(speaker_website);
					}

					String user_id = jsonAgenda.getString("user_id");
					if (user_id != null && user_id.length() > 0) {
						agenda.setUser_id(user_id);
					}

					String track_name = jsonAgenda.getString("track_name");
					if (track_name != null && track_name.length() > 0) {
						agenda.setTrack_name(track_name);
					}

					String feedback_comment = jsonAgenda
							.getString("feedback_comment");
					if (feedback_comment != null
							&& feedback_comment.length() > 0) {
						agenda.setFeedback_comment(feedback_comment);
					}

					String rated = jsonAgenda.getString("rated");
					if (rated != null && rated.length() > 0) {
						agenda.setRated(rated);
					}

					// adding agenda item to the array list
					agendaList.add(agenda);

				}
			} catch (JSONException e) {
				// Items parsed before the failure stay in the list, while the failing item and
				// every one after it are dropped.
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		// The returned list is never null, since it is assigned before any branch.
		return agendaList;
	}
}
