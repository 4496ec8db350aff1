/*
 * Parses the user_notification_list array of a JSON reply into UserNotifications objects, reading
 * eleven string keys from every element. An empty content, organizer_name, attendee_name or
 * designation gets a single space, and an empty organizer_photo or photo gets the text "null". An
 * empty type, date, post id, attendee id or object type leaves its setter uncalled. A
 * JSONException from bad text, a missing array or a missing key ends the loop, and the list built
 * so far is returned.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.UserNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "user_notification_list" array into a list of UserNotifications. An empty designation
 * becomes " ", which the notification list reads as none.
 */
public class UserNotificationParser {

	/**
	 * Replaced with a new list on every call; the list returned earlier keeps its items.
	 */
	ArrayList<UserNotifications> userNotificationList;
	UserNotifications notification;

	JSONObject jsonObj = null;
	JSONArray notification_list = null;

	private static final String TAG_USER_NOTIFICATION_LIST = "user_notification_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<UserNotifications> userNotification_Parser(String jsonStr) {

		// Created first so that every path returns a list and never null.
		userNotificationList = new ArrayList<UserNotifications>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// Absent or non-array section: throws, so the result is empty.
				notification_list = jsonObj.getJSONArray(TAG_USER_NOTIFICATION_LIST);

				for (int i = 0; i < notification_list.length(); i++) {

					JSONObject jsonItem = notification_list.getJSONObject(i);
					notification = new UserNotifications();

					// Every one of the eleven keys must exist in each element, because getString
					// throws on a missing key and drops this element and all after it.
					String notification_type = jsonItem.getString("notification_type");
					if (notification_type != null && notification_type.length() > 0) {
						notification.setNotification_type(notification_type);
					}

					String notification_content = jsonItem.getString("notification_content");
					if (notification_content != null && notification_content.length() > 0) {
						notification.setNotification_content(notification_content);
					} else {
						notification.setNotification_content(" ");
					}

					// The date is kept as raw text; its format is neither checked nor parsed here.
					String notification_date = jsonItem.getString("notification_date");
					if (notification_date != null && notification_date.length() > 0) {
						notification.setNotification_date(notification_date);
					}

					String notification_post_id = jsonItem.getString("notification_post_id");
					if (notification_post_id != null && notification_post_id.length() > 0) {
						notification.setNotification_post_id(notification_post_id);
					}

					String organizer_name = jsonItem.getString("organizer_name");
					if (organizer_name != null && organizer_name.length() > 0) {
						notification.setOrganizer_name(organizer_name);
					} else {
						notification.setOrganizer_name(" ");
					}

					// Two photo fields, organizer_photo and photo, are filled independently, and
					// each falls back to "null" on its own.
					String organizer_photo = jsonItem.getString("organizer_photo");
					if (organizer_photo != null && organizer_photo.length() > 0) {
						notification.setOrganizer_photo(organizer_photo);
					} else {
						notification.setOrganizer_photo("null");
					}

					String attendee_id = jsonItem.getString("attendee_id");
					if (attendee_id != null && attendee_id.length() > 0) {
						notification.setAttendee_id(attendee_id);
					}

					String attendee_name = jsonItem.getString("attendee_name");
					if (attendee_name != null && attendee_name.length() > 0) {
						notification.setAttendee_name(attendee_name);
					} else {
						notification.setAttendee_name(" ");
					}

					String photo = jsonItem.getString("photo");
					if (photo != null && photo.length() > 0) {
						notification.setPhoto(photo);
					} else {
						notification.setPhoto("null");
					}

					String designation = jsonItem.getString("designation");
					if (designation != null && designation.length() > 0) {
						notification.setDesignation(designation);
					} else {
						notification.setDesignation(" ");
					}

					String object_type = jsonItem.getString("object_type");
					if (object_type != null && object_type.length() > 0) {
						notification.setObject_type(object_type);
					}

					// Added only after all eleven reads succeed.
					userNotificationList.add(notification);
				}
			} catch (JSONException e) {
				// Printed only, so the caller receives the partial list without any signal of the
				// failure.
				e.printStackTrace();
			}
		} else {
			// A null reply is logged with the tag ServiceHandler and returns an empty list.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return userNotificationList;
	}
}
