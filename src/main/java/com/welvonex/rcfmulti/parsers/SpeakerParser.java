/*
 * Parses a JSON reply into Speaker objects, one per element of its speaker_list array, and copies
 * 25 string keys from each element through the Speaker setters. Each call builds a new list and
 * overwrites the instance fields, so those fields hold only the latest parse. A value that is
 * present and non-empty is stored as it is; an empty value either skips its setter or gets a fixed
 * fallback. Any JSONException stops the loop and returns what was built so far. That covers
 * malformed text, a missing array and a key missing from an element.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Speaker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "speaker_list" array into a list of Speaker objects. Empty display fields become
 * " " and an empty image or GCM id "null", as in AttendeesParser.
 */
public class SpeakerParser {

	/**
	 * Assigned a new list on every call, and that list is what the call returns. A later call on
	 * the same instance replaces this field but leaves a list returned earlier untouched.
	 */
	ArrayList<Speaker> speakerList;
	/**
	 * Gets a new Speaker for each element, so every list entry is a separate object.
	 */
	Speaker speaker;

	/**
	 * These two fields keep the parsed reply and array after the call. A call with a null reply
	 * does not reset them, so they then still hold the previous parse.
	 */
	JSONObject jsonObj = null;
	JSONArray speaker_list = null;

	/**
	 * The top-level key of the reply, as in {"speaker_list":[{...},{...}]}.
	 */
	private static final String TAG_SPEAKER_LIST = "speaker_list";

	/**
	 * Returns an empty list for a null reply, invalid JSON or a missing section; a
	 * JSONException keeps the items parsed before it.
	 */
	public ArrayList<Speaker> Speaker_Parser(String jsonStr) {

		// Creating the list before any parsing means the null and error paths return an empty or
		// partial list, never null or the previous call's list.
		speakerList = new ArrayList<Speaker>();

		if (jsonStr != null) {
			try {
				// Text that is not a JSON object throws here, which jumps to the catch and returns
				// the empty list.
				jsonObj = new JSONObject(jsonStr);
				// getJSONArray throws when the key is absent or is not an array, so a reply
				// without this section also gives an empty list.
				speaker_list = jsonObj.getJSONArray(TAG_SPEAKER_LIST);

				// An empty array ends the loop at once and gives an empty list without error.
				for (int i = 0; i < speaker_list.length(); i++) {

					// An element that is not an object throws and ends the loop.
					JSONObject jsonItem = speaker_list.getJSONObject(i);
					speaker = new Speaker();

					// getString throws when the key is absent, so an element must carry every key
					// read below; the first missing key drops this element and all later ones.
					// Non-string values come back as text, so 42 becomes "42".
					String passcode = jsonItem.getString("passcode");
					if (passcode != null && passcode.length() > 0) {
						// An empty passcode skips the setter, leaving the field as new Speaker()
						// has it.
						speaker.setPasscode(passcode);
					}

					String attendee_id = jsonItem.getString("attendee_id");
					if (attendee_id != null && attendee_id.length() > 0) {
						speaker.setAttendee_id(attendee_id);
					}

					String attendee_industry = jsonItem.getString("attendee_industry");
					if (attendee_industry != null && attendee_industry.length() > 0) {
						speaker.setAttendee_industry(attendee_industry);
					}

					String attendee_functionality = jsonItem.getString("attendee_functionality");
					if (attendee_functionality != null && attendee_functionality.length() > 0) {
						speaker.setAttendee_functionality(attendee_functionality);
					}

					String attendee_status = jsonItem.getString("attendee_status");
					if (attendee_status != null && attendee_status.length() > 0) {
						speaker.setAttendee_status(attendee_status);
					}

					String attendee_image = jsonItem.getString("attendee_image");
					if (attendee_image != null && attendee_image.length() > 0) {
						speaker.setAttendee_image(attendee_image);
					} else {
						speaker.setAttendee_image("null");
					}

					String attendee_location = jsonItem.getString("attendee_location");
					if (attendee_location != null && attendee_location.length() > 0) {
						speaker.setAttendee_location(attendee_location);
					} else {
						speaker.setAttendee_location(" ");
					}

					String attendee_city = jsonItem.getString("attendee_city");
					if (attendee_city != null && attendee_city.length() > 0) {
						speaker.setAttendee_city(attendee_city);
					} else {
						speaker.setAttendee_city(" ");
					}

					String attendee_country = jsonItem.getString("attendee_country");
					if (attendee_country != null && attendee_country.length() > 0) {
						speaker.setAttendee_country(attendee_country);
					} else {
						speaker.setAttendee_country(" ");
					}

					String attendee_description = jsonItem.getString("attendee_description");
					if (attendee_description != null && attendee_description.length() > 0) {
						speaker.setAttendee_description(attendee_description);
					} else {
						speaker.setAttendee_description(" ");
					}

					// Keys are matched character for character, so this one must be written
					// exactly as it appears in the reply.
					String attendee_linkdin = jsonItem.getString("attendee_linkdin");
					if (attendee_linkdin != null && attendee_linkdin.length() > 0) {
						speaker.setAttendee_linkdin(attendee_linkdin);
					}

					String attendee_facebook = jsonItem.getString("attendee_facebook");
					if (attendee_facebook != null && attendee_facebook.length() > 0) {
						speaker.setAttendee_facebook(attendee_facebook);
					}

					String attendee_type = jsonItem.getString("attendee_type");
					if (attendee_type != null && attendee_type.length() > 0) {
						speaker.setAttendee_type(attendee_type);
					}

					String first_name = jsonItem.getString("first_name");
					if (first_name != null && first_name.length() > 0) {
						speaker.setFirst_name(first_name);
					} else {
						speaker.setFirst_name(" ");
					}

					String last_name = jsonItem.getString("last_name");
					if (last_name != null && last_name.length() > 0) {
						speaker.setLast_name(last_name);
					} else {
						speaker.setLast_name(" ");
					}

					// The empty case stores the four-letter text "null", not a Java null
					// reference.
					String gcm_reg_id = jsonItem.getString("gcm_reg_id");
					if (gcm_reg_id != null && gcm_reg_id.length() > 0) {
						speaker.setGcm_reg_id(gcm_reg_id);
					} else {
						speaker.setGcm_reg_id("null");
					}

					String mobile_os = jsonItem.getString("mobile_os");
					if (mobile_os != null && mobile_os.length() > 0) {
						speaker.setMobile_os(mobile_os);
					}

					String attendee_email = jsonItem.getString("attendee_email");
					if (attendee_email != null && attendee_email.length() > 0) {
						speaker.setAttendee_email(attendee_email);
					}

					String attendee_company = jsonItem.getString("attendee_company");
					if (attendee_company != null && attendee_company.length() > 0) {
						speaker.setAttendee_company(attendee_company);
					} else {
						speaker.setAttendee_company(" ");
					}

					String attendee_designation = jsonItem.getString("attendee_designation");
					if (attendee_designation != null && attendee_designation.length() > 0) {
						speaker.setAttendee_designation(attendee_designation);
					} else {
						speaker.setAttendee_designation(" ");
					}

					String attendee_phone = jsonItem.getString("attendee_phone");
					if (attendee_phone != null && attendee_phone.length() > 0) {
						speaker.setAttendee_phone(attendee_phone);
					} else {
						speaker.setAttendee_phone(" ");
					}

					// Ratings stay text; no number is parsed here, so "4.5" is stored as "4.5" and
					// a non-numeric value passes through unchecked.
					String total_rating = jsonItem.getString("total_rating");
					if (total_rating != null && total_rating.length() > 0) {
						speaker.setTotal_rating(total_rating);
					}

					String average_rating = jsonItem.getString("average_rating");
					if (average_rating != null && average_rating.length() > 0) {
						speaker.setAverage_rating(average_rating);
					}

					String specific_rating = jsonItem.getString("specific_rating");
					if (specific_rating != null && specific_rating.length() > 0) {
						speaker.setSpecific_rating(specific_rating);
					}

					String spk_session_id = jsonItem.getString("spk_session_id");
					if (spk_session_id != null && spk_session_id.length() > 0) {
						speaker.setSpk_session_id(spk_session_id);
					}

					// Reached only after every key of the element has been read, so an element
					// that throws partway is never added.
					speakerList.add(speaker);
				}
			} catch (JSONException e) {
				// The exception is printed and not rethrown; a caller can tell a failed parse from
				// a short reply only by the list size.
				e.printStackTrace();
			}
		} else {
			// A null reply is logged under the tag ServiceHandler and returns the empty list.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		// Returns the same object that speakerList holds.
		return speakerList;
	}
}
