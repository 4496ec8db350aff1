/*
 * Turns a JSON response string into a list of WallCommentNotifications, one per element of the
 * "comment_data_list" array. Nine string keys are copied into each object. A value is set only
 * when it is non-empty. A JSON error stops the parse, is printed and swallowed, and the caller
 * gets the entries built so far.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.WallCommentNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallCommentParser {

	WallCommentNotifications wallCommentNotifications;
	ArrayList<WallCommentNotifications> wallCommentList;

	JSONObject jsonObj = null;
	JSONArray jsonCommentUserData = null;

	private static final String TAG_WALL_COMMENT_USER_DATA = "comment_data_list";

	/**
	 * Parsing WALL COMMENT JSON DATA
	 * 
	 * @param jsonStr
	 * @return ArrayList of Wall Comment Data
	 */
	public ArrayList<WallCommentNotifications> wallComment_Parser(String jsonStr) {
		// A fresh list on every call, so a null input returns an empty list after logging.
		wallCommentList = new ArrayList<>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// If "comment_data_list" is missing or is not an array, the catch returns the
				// empty list.
				jsonCommentUserData = jsonObj.getJSONArray(TAG_WALL_COMMENT_USER_DATA);

				for (int i = 0; i < jsonCommentUserData.length(); i++) {
					JSONObject jsonWallData = jsonCommentUserData.getJSONObject(i);
					wallCommentNotifications = new WallCommentNotifications();

					// Every one of the nine keys must be present. A missing key throws, the
					// half-built object is never added, and the list keeps only the earlier
					// comments.
					String comment_id = jsonWallData.getString("comment_id");
					// The value is stored only when it is non-empty. An empty value keeps whatever
					// default WallCommentNotifications gives the field.
					if (!comment_id.equalsIgnoreCase("") && !comment_id.equalsIgnoreCase(null)) {
						wallCommentNotifications.setComment_id(comment_id);
					}

					String notification_id = jsonWallData.getString("notification_id");
					if (!notification_id.equalsIgnoreCase("") && !notification_id.equalsIgnoreCase(null)) {
						wallCommentNotifications.setNotification_id(notification_id);
					}

					String comment = jsonWallData.getString("comment");
					if (!comment.equalsIgnoreCase("") && !comment.equalsIgnoreCase(null)) {
						wallCommentNotifications.setComment(comment);
					}

					String user_type = jsonWallData.getString("user_type");
					if (!user_type.equalsIgnoreCase("") && !user_type.equalsIgnoreCase(null)) {
						wallCommentNotifications.setUser_type(user_type);
					}

					String attendee_id = jsonWallData.getString("attendee_id");
					if (!attendee_id.equalsIgnoreCase("") && !attendee_id.equalsIgnoreCase(null)) {
						wallCommentNotifications.setAttendee_id(attendee_id);
					}

					String event_id = jsonWallData.getString("event_id");
					if (!event_id.equalsIgnoreCase("") && !event_id.equalsIgnoreCase(null)) {
						wallCommentNotifications.setEvent_id(event_id);
					}

					String created = jsonWallData.getString("created");
					if (!created.equalsIgnoreCase("") && !created.equalsIgnoreCase(null)) {
						wallCommentNotifications.setCreated(created);
					}

					String photo = jsonWallData.getString("photo");
					// Without braces only setPhoto depends on this check. The name lookup below
					// always runs.
					if (!photo.equalsIgnoreCase("") && !photo.equalsIgnoreCase(null)) 
					wallCommentNotifications.setPhoto(photo);
					

					String name = jsonWallData.getString("name");
					if (!name.equalsIgnoreCase("") && !name.equalsIgnoreCase(null)) {
						wallCommentNotifications.setName(name);
					}

					// Objects are appended in array order, so the list matches the order the
					// server sent.
					wallCommentList.add(wallCommentNotifications);
				}

			} catch (JSONException e) {
				// The exception is only printed, so a truncated list looks the same to the caller
				// as a complete one.
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return wallCommentList;

	}

}
