/*
 * Parses the wall_notification_list array of a JSON reply into WallNotifications objects, one per
 * element, reading 25 string keys from each. The keys cover the post itself, its poster, its
 * subject and its receiver. Text fields fall back to a single space when empty, photo falls back
 * to "null", and ids, types, counts and flags are left unset. A JSONException from malformed text,
 * a missing array or any missing key ends the loop and returns the posts parsed so far. A null
 * reply only logs and returns an empty list.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.WallNotifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "wall_notification_list" array into a list of WallNotifications (wall posts). An
 * empty image_status or thumb_image stays unset: the wall list hides or greys those parts then.
 */
public class WallNotificationsParser {

	/**
	 * Rebuilt on every call; the caller keeps whichever list it was given.
	 */
	ArrayList<WallNotifications> wallNotificationList;
	WallNotifications wallNotifications;

	JSONObject jsonObj = null;
	JSONArray wall_list = null;

	private static final String TAG_WALL_NOTIFICATION_LIST = "wall_notification_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<WallNotifications> wallNotification_Parser(String jsonStr) {

		// Created before parsing, so the result is never null.
		wallNotificationList = new ArrayList<WallNotifications>();

		if (jsonStr != null) {
			try {
				jsonObj = new JSONObject(jsonStr);
				// A missing or non-array key throws here, and the list stays empty.
				wall_list = jsonObj.getJSONArray(TAG_WALL_NOTIFICATION_LIST);

				for (int i = 0; i < wall_list.length(); i++) {

					JSONObject jsonItem = wall_list.getJSONObject(i);
					wallNotifications = new WallNotifications();

					// Each element must contain all 25 keys; a missing one throws, ending the loop
					// before this post is added.
					String notification_id = jsonItem.getString("notification_id");
					if (notification_id != null && notification_id.length() > 0) {
						wallNotifications.setNotification_id(notification_id);
					}

					String notification_type = jsonItem.getString("notification_type");
					if (notification_type != null && notification_type.length() > 0) {
						wallNotifications.setNotification_type(notification_type);
					}

					String notification_content = jsonItem.getString("notification_content");
					if (notification_content != null && notification_content.length() > 0) {
						wallNotifications.setNotification_content(notification_content);
					} else {
						wallNotifications.setNotification_content(" ");
					}

					String notification_date = jsonItem.getString("notification_date");
					if (notification_date != null && notification_date.length() > 0) {
						wallNotifications.setNotification_date(notification_date);
					}

					String image_status = jsonItem.getString("image_status");
					if (image_status != null && image_status.length() > 0) {
						wallNotifications.setImage_status(image_status);
					}

					String thumb_image = jsonItem.getString("thumb_image");
					if (thumb_image != null && thumb_image.length() > 0) {
						wallNotifications.setThumb_image(thumb_image);
					}

					// The counts stay text, so "12" is stored as "12"; arithmetic on them needs
					// parsing elsewhere.
					String total_likes = jsonItem.getString("total_likes");
					if (total_likes != null && total_likes.length() > 0) {
						// The key total_likes goes to setTotalLikes and total_comment to
						// setTotalComment, so the names differ in form between the reply and the
						// object.
						wallNotifications.setTotalLikes(total_likes);
					}

					String total_comment = jsonItem.getString("total_comment");
					if (total_comment != null && total_comment.length() > 0) {
						wallNotifications.setTotalComment(total_comment);
					}

					// The like value is stored as given, with no check against a fixed set of
					// values.
					String like = jsonItem.getString("like");
					if (like != null && like.length() > 0) {
						wallNotifications.setLike(like);
					}

					String type_of_user = jsonItem.getString("type_of_user");
					if (type_of_user != null && type_of_user.length() > 0) {
						wallNotifications.setType_of_user(type_of_user);
					}

					String object_id = jsonItem.getString("object_id");
					if (object_id != null && object_id.length() > 0) {
						wallNotifications.setObject_id(object_id);
					}

					String object_type = jsonItem.getString("object_type");
					if (object_type != null && object_type.length() > 0) {
						wallNotifications.setObject_type(object_type);
					}

					String attendee_name = jsonItem.getString("attendee_name");
					if (attendee_name != null && attendee_name.length() > 0) {
						wallNotifications.setAttendee_name(attendee_name);
					} else {
						wallNotifications.setAttendee_name(" ");
					}

					String first_name = jsonItem.getString("first_name");
					if (first_name != null && first_name.length() > 0) {
						wallNotifications.setFirst_name(first_name);
					} else {
						wallNotifications.setFirst_name(" ");
					}

					String last_name = jsonItem.getString("last_name");
					if (last_name != null && last_name.length() > 0) {
						wallNotifications.setLast_name(last_name);
					} else {
						wallNotifications.setLast_name(" ");
					}

					// The empty case stores the text "null", unlike the single space used for the
					// name fields around it.
					String photo = jsonItem.getString("photo");
					if (photo != null && photo.length() > 0) {
						wallNotifications.setPhoto(photo);
					} else {
						wallNotifications.setPhoto("null");
					}

					String designation = jsonItem.getString("designation");
					if (designation != null && designation.length() > 0) {
						wallNotifications.setDesignation(designation);
					} else {
						wallNotifications.setDesignation(" ");
					}

					String company_name = jsonItem.getString("company_name");
					if (company_name != null && company_name.length() > 0) {
						wallNotifications.setCompany_name(company_name);
					} else {
						wallNotifications.setCompany_name(" ");
					}

					String description = jsonItem.getString("description");
					if (description != null && description.length() > 0) {
						wallNotifications.setDescription(description);
					} else {
						wallNotifications.setDescription(" ");
					}

					// The subject id and type have no fallback; an empty value leaves them as the
					// new object has them.
					String subject_id = jsonItem.getString("subject_id");
					if (subject_id != null && subject_id.length() > 0) {
						wallNotifications.setSubject_id(subject_id);
					}

					String subject_type = jsonItem.getString("subject_type");
					if (subject_type != null && subject_type.length() > 0) {
						wallNotifications.setSubject_type(subject_type);
					}

					// All four receiver fields fall back to a single space, so an empty receiver
					// still yields non-empty strings.
					String receiver_first_name = jsonItem.getString("receiver_first_name");
					if (receiver_first_name != null && receiver_first_name.length() > 0) {
						wallNotifications.setReceiver_first_name(receiver_first_name);
					} else {
						wallNotifications.setReceiver_first_name(" ");
					}

					String receiver_last_name = jsonItem.getString("receiver_last_name");
					if (receiver_last_name != null && receiver_last_name.length() > 0) {
						wallNotifications.setReceiver_last_name(receiver_last_name);
					} else {
						wallNotifications.setReceiver_last_name(" ");
					}

					String receiver_designation = jsonItem.getString("receiver_designation");
					if (receiver_designation != null && receiver_designation.length() > 0) {
						wallNotifications.setReceiver_designation(receiver_designation);
					} else {
						wallNotifications.setReceiver_designation(" ");
					}

					String receiver_company_name = jsonItem.getString("receiver_company_name");
					if (receiver_company_name != null && receiver_company_name.length() > 0) {
						wallNotifications.setReceiver_company_name(receiver_company_name);
					} else {
						wallNotifications.setReceiver_company_name(" ");
					}

					// Added only after every key has been read.
					wallNotificationList.add(wallNotifications);
				}
			} catch (JSONException e) {
				// Printed, not rethrown; items added before the failure are still returned.
				e.printStackTrace();
			}
		} else {
			// A null reply logs under ServiceHandler and returns an empty list.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return wallNotificationList;
	}
}
