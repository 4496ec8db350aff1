/*
 * Parses the event details reply into Events objects, one per item of "event_info", in the array's
 * order. Each call starts a new list. The last parsed object and array are kept in instance
 * fields.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "event_info" array into a list of Events (an event's details).
 */
public class EventInfoParser {

	ArrayList<Events> eventsList;
	Events events;

	JSONObject jsonObj = null;
	JSONArray event_info_list = null;

	private static final String TAG_EVENT_INFO = "event_info";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<Events> EventInfo_Parser(String jsonStr) {

		eventsList = new ArrayList<Events>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				event_info_list = jsonObj.getJSONArray(TAG_EVENT_INFO);

				for (int i = 0; i < event_info_list.length(); i++) {

					JSONObject jsonItem = event_info_list.getJSONObject(i);
					// A fresh Events per item, so each added entry is a separate object even
					// though the events field is reused.
					events = new Events();

					// getString throws when a key is absent, so each item needs all twelve keys.
					// For example, if the third item lacks "website", only the first two are
					// returned.
					String event_id = jsonItem.getString("event_id");
					if (event_id != null && event_id.length() > 0) {
						// Empty id, start, end, latitude and longitude values stay unset. Empty
						// name, description, city, email, website and location values get a single
						// space instead.
						events.setEvent_id(event_id);
					}

					String event_name = jsonItem.getString("event_name");
					if (event_name != null && event_name.length() > 0) {
						events.setEvent_name(event_name);
					} else {
						events.setEvent_name(" ");
					}

					String event_description = jsonItem.getString("event_description");
					if (event_description != null && event_description.length() > 0) {
						events.setEvent_description(event_description);
					} else {
						events.setEvent_description(" ");
					}

					String event_start = jsonItem.getString("event_start");
					if (event_start != null && event_start.length() > 0) {
						events.setEvent_start(event_start);
					}

					String event_end = jsonItem.getString("event_end");
					if (event_end != null && event_end.length() > 0) {
						events.setEvent_end(event_end);
					}

					String event_city = jsonItem.getString("event_city");
					if (event_city != null && event_city.length() > 0) {
						events.setEvent_city(event_city);
					} else {
						events.setEvent_city(" ");
					}

					String contact_email = jsonItem.getString("contact_email");
					if (contact_email != null && contact_email.length() > 0) {
						events.setContact_email(contact_email);
					} else {
						events.setContact_email(" ");
					}

					String website = jsonItem.getString("website");
					if (website != null && website.length() > 0) {
						events.setWebsite(website);
					} else {
						events.setWebsite(" ");
					}

					String event_location = jsonItem.getString("event_location");
					if (event_location != null && event_location.length() > 0) {
						events.setEvent_location(event_location);
					} else {
						events.setEvent_location(" ");
					}

					String event_latitude = jsonItem.getString("event_latitude");
					if (event_latitude != null && event_latitude.length() > 0) {
						events.setEvent_latitude(event_latitude);
					}

					String event_longitude = jsonItem.getString("event_longitude");
					if (event_longitude != null && event_longitude.length() > 0) {
						events.setEvent_longitude(event_longitude);
					}

					String event_logo = jsonItem.getString("event_logo");
					if (event_logo != null && event_logo.length() > 0) {
						events.setEvent_logo(event_logo);
					} else {
						// An empty logo is stored as the text "null", not a Java null.
						events.setEvent_logo("null");
					}

					eventsList.add(events);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Logged under the "ServiceHandler" tag, not this class's name.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return eventsList;
	}
}
