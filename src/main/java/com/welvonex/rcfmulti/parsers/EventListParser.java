/*
 * Maps a JSON response's "user_event_list" array into EventList objects, one per element, reading
 * "event_id", "name", "event_start", "event_end", "location" and "logo". Fields with empty values
 * are left unset, except logo, which falls back to a single space. The parse result, the current
 * event and the output list are instance fields that each call overwrites.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.EventList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListParser {


    JSONObject jsonObj = null;
    JSONObject userJsonObject = null;
    JSONArray user_event_list = null;

    private static final String TAG_EVENT_LIST = "user_event_list";
    EventList events;
    ArrayList<EventList> eventsList;


    /**
     * A null input is logged and gives an empty list; otherwise events come back in the order the
     * array lists them.
     */
    public ArrayList<EventList> EventInfo_Parser(String jsonStr) {

        // creating new arraylist
        eventsList = new ArrayList<EventList>();

        if (jsonStr != null) {

            try {
                jsonObj = new JSONObject(jsonStr);

                // An absent key or non-array value throws here, and the method returns the still
                // empty list.
                user_event_list = jsonObj.getJSONArray(TAG_EVENT_LIST);

                // looping through all events
                for (int i = 0; i < user_event_list.length(); i++) {
                    JSONObject jsonObject = user_event_list.getJSONObject(i);

                    events = new EventList();

                    // Each getString throws when its key is missing, ending the loop, so the list
                    // keeps only events before the faulty element; e.g. a missing "location" on
                    // the second of four events returns one event.
                    String event_id = jsonObject.getString("event_id");
                    if (event_id != null && event_id.length() > 0) {
                        events.setEvent_id(event_id);
                    }

                    // The JSON key is "name" even though the local is event_name; it is stored
                    // through setName.
                    String event_name = jsonObject.getString("name");
                    if (event_name != null && event_name.length() > 0) {
                        events.setName(event_name);
                    }

                    String event_start = jsonObject.getString("event_start");
                    if (event_start != null && event_start.length() > 0) {
                        events.setEvent_start(event_start);
                    }

                    String event_end = jsonObject.getString("event_end");
                    if (event_end != null && event_end.length() > 0) {
                        events.setEvent_end(event_end);
                    }

                    String location = jsonObject.getString("location");
                    if (location != null && location.length() > 0) {
                        events.setLocation(location);
                    }

                    // Logo is the one field with a fallback: an empty "logo" string is stored as "
                    // " rather than left unset.
                    String logo = jsonObject.getString("logo");
                    if (logo != null && logo.length() > 0) {
                        events.setLogo(logo);
                    } else
                        events.setLogo(" ");

                    // Added only after every field, so an event that throws midway is not added.
                    eventsList.add(events);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return eventsList;
    }

}
