/*
 * Converts a JSON response into a list of Attendees, one per element of its "attendee_list" array.
 * Unlike the agenda parsers, most display fields get a placeholder when the server sends an empty
 * string, so later code sees a value instead of the object's default. A null input is logged and a
 * JSONException is printed, and in both cases the list built so far is returned instead of an
 * exception.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.Attendees;
import com.welvonex.rcfmulti.data.Events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeesParser {

	ArrayList<Attendees> attendeesList;
	Attendees attendees;
	Events events;

	JSONObject jsonObj = null;
	JSONObject userJsonObject = null;

	private static final String TAG_ATTENDEES_LIST = "attendee_list";

	// made an array
	JSONArray attendees_list = null;

	/**
	 * Example: an element with "first_name" "" and "ar_number" "" produces an Attendees whose
	 * first name is a single space and whose ar_number is "N/A". An element missing any key read
	 * below ends the loop at that element.
	 */
	public ArrayList<Attendees> Attendee_Parser(String jsonStr) {

		attendeesList = new ArrayList<Attendees>();

		if (jsonStr != null) {
			try {
				// Fails with JSONException if the text is not a JSON object or has no
				// "attendee_list" array, and the empty list is then returned.
				jsonObj = new JSONObject(jsonStr);

				// Getting JSON Array node
				attendees_list = jsonObj.getJSONArray(TAG_ATTENDEES_LIST);

				// looping through All Attendees

				for (int j = 0; j < attendees_list.length(); j++) {

					JSONObject jsonAttendee = attendees_list.getJSONObject(j);
					attendees = new Attendees();

					// attendee_id, passcode, attendee_status, attendee_type, mobile_os and
					// attendee_email have no fallback: when empty, their setter is simply not
					// called.
					String attendee_id = jsonAttendee.getString("attendee_id");
					if (attendee_id != null && attendee_id.length() > 0) {
						attendees.setAttendee_id(attendee_id);
					}

					String passcode = jsonAttendee.getString("passcode");
					if (passcode != null && passcode.length() > 0) {
						attendees.setPasscode(passcode);
					}

					String attendee_image = jsonAttendee
							.getString("attendee_image");
					if (attendee_image != null && attendee_image.length() > 0) {
						attendees.setAttendee_image(attendee_image);
					} else {
						// An empty image is stored as the four-letter text "null", not as a Java
						// null, so code reading this field has to compare strings to spot it.
						attendees.setAttendee_image("null");
					}

					String attendee_status = jsonAttendee
							.getString("attendee_status");
					if (attendee_status != null
							&& attendee_status.length() > 0) {
						attendees.setAttendee_status(attendee_status);
					}

					String attendee_location = jsonAttendee
							.getString("attendee_location");
					if (attendee_location != null
							&& attendee_location.length() > 0) {
						attendees.setAttendee_location(attendee_location);
					} else {
						// A single space, not an empty string, is the fallback for location and
						// for the other free-text fields below: city, country, description, both
						// names, company, designation and phone.
						attendees.setAttendee_location(" ");

					}

					String attendee_city = jsonAttendee
							.getString("attendee_city");
					if (attendee_city != null && attendee_city.length() > 0) {
						attendees.setAttendee_city(attendee_city);
					} else {
						attendees.setAttendee_city(" ");

					}

					String attendee_country = jsonAttendee
							.getString("attendee_country");
					if (attendee_country != null
							&& attendee_country.length() > 0) {
						attendees.setAttendee_country(attendee_country);
					} else {
						attendees.setAttendee_country(" ");

					}

					String attendee_description = jsonAttendee
							.getString("attendee_description");
					if (attendee_description != null
							&& attendee_description.length() > 0) {
						attendees.setAttendee_description(attendee_description);
					} else {
						attendees.setAttendee_description(" ");

					}

					String attendee_type = jsonAttendee
							.getString("attendee_type");
					if (attendee_type != null && attendee_type.length() > 0) {
						attendees.setAttendee_type(attendee_type);
					}

					String first_name = jsonAttendee.getString("first_name");
					if (first_name != null && first_name.length() > 0) {
						attendees.setFirst_name(first_name);
					} else {
						attendees.setFirst_name(" ");
					}

					String last_name = jsonAttendee.getString("last_name");
					if (last_name != null && last_name.length() > 0) {
						attendees.setLast_name(last_name);
					} else {
						attendees.setLast_name(" ");
					}

					String gcm_reg_id = jsonAttendee.getString("gcm_reg_id");
					if (gcm_reg_id != null && gcm_reg_id.length() > 0) {
						attendees.setGcm_reg_id(gcm_reg_id);
					} else {
						// Like the image, an empty registration id becomes the text "null".
						attendees.setGcm_reg_id("null");
					}

					String mobile_os = jsonAttendee.getString("mobile_os");
					if (mobile_os != null && mobile_os.length() > 0) {
						attendees.setMobile_os(mobile_os);
					}

					String attendee_email = jsonAttendee
							.getString("attendee_email");
					if (attendee_email != null && attendee_email.length() > 0) {
						attendees.setAttendee_email(attendee_email);
					}

					String attendee_company = jsonAttendee
							.getString("attendee_company");
					if (attendee_company != null
							&& attendee_company.length() > 0) {
						attendees.setAttendee_company(attendee_company);
					} else {
						attendees.setAttendee_company(" ");

					}

					String attendee_designation = jsonAttendee
							.getString("attendee_designation");
					if (attendee_designation != null
							&& attendee_designation.length() > 0) {
						attendees.setAttendee_designation(attendee_designation);
					} else {
						attendees.setAttendee_designation(" ");

					}

					String attendee_phone = jsonAttendee
							.getString("attendee_phone");
					if (attendee_phone != null && attendee_phone.length() > 0) {
						attendees.setAttendee_phone(attendee_phone);
					} else {
						attendees.setAttendee_phone(" ");

					}

					String ar_number = jsonAttendee
							.getString("ar_number");
					if (ar_number != null && ar_number.length() > 0) {
						attendees.setAr_number(ar_number);
					} else {
						// This is the only field whose fallback is "N/A".
						attendees.setAr_number("N/A");
					}
							

					// adding attendees to the array list
					attendeesList.add(attendees);

				}
			} catch (JSONException e) {
				// Attendees already added are kept, and the element that failed and all later ones
				// are skipped.
				e.printStackTrace();
			}
		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return attendeesList;
	}
}
