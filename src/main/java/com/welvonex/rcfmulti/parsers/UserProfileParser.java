/*
 * Turns a JSON response string into one UserProfile by reading the "user_data" object and copying
 * each key into its setter. Most values are stored only when non-empty, and many fields fall back
 * to a placeholder ("null", a single space, "N/A" or ""). The keys up to "attendee_type" are read
 * with getString and must be present. The last five keys are first checked with has(). Any JSON
 * error is printed and swallowed, so the caller always gets a profile back, possibly only partly
 * filled.
 */
package com.welvonex.rcfmulti.parsers;

import android.util.Log;

import com.welvonex.rcfmulti.data.UserProfile;
import com.welvonex.rcfmulti.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileParser {

	/**
	 * Reassigned at the start of every call and then returned, so each call on the same instance
	 * replaces the profile the previous call built.
	 */
	UserProfile userProfile;

	JSONObject userJsonObject = null;
	Constants constant = new Constants();

	private static final String USER_PROFILE_LIST = "user_data";

	/**
	 * Parsing USER PROFILE DATA
	 * 
	 * @param jsonStr
	 * @return UserProfile data
	 */
	public UserProfile UserData_Parser(String jsonStr) {
		// Created before any parsing so that a null input or a JSON error still returns a non-null
		// profile.
		userProfile = new UserProfile();

		if (jsonStr != null) {
			try {
				userJsonObject = new JSONObject(jsonStr);
				// If "user_data" is missing or is not an object, getJSONObject throws and the
				// catch returns the profile with no fields set.
				JSONObject user = userJsonObject.getJSONObject(USER_PROFILE_LIST);

				// These keys are required: getString throws JSONException when a key is absent,
				// which skips every later key, so fields set before the failure keep their values
				// and later ones stay unset. Empty attendee_id, api_access_token, email, password,
				// mobile_os and user_id get no placeholder and keep UserProfile's own defaults.
				String attendee_id = user.getString("attendee_id");
				if (attendee_id != null && attendee_id.length() > 0)
					userProfile.setAttendee_id(attendee_id);

				String api_access_token = user.getString("api_access_token");
				if (api_access_token != null && api_access_token.length() > 0)
					userProfile.setApi_access_token(api_access_token);

				String email = user.getString("email");
				if (email != null && email.length() > 0)
					userProfile.setEmail(email);

				String password = user.getString("password");
				if (password != null && password.length() > 0)
					userProfile.setPassword(password);

				// An empty gcm_reg_id is stored as the four-character text "null", not a Java
				// null. photo below follows the same rule.
				String gcm_reg_id = user.getString("gcm_reg_id");
				if (gcm_reg_id != null && gcm_reg_id.length() > 0)
					userProfile.setGcm_reg_id(gcm_reg_id);
				else
					userProfile.setGcm_reg_id("null");

				String mobile_os = user.getString("mobile_os");
				if (mobile_os != null && mobile_os.length() > 0)
					userProfile.setMobile_os(mobile_os);

				String user_id = user.getString("user_id");
				if (user_id != null && user_id.length() > 0)
					userProfile.setUser_id(user_id);

				// Empty name, company, description, location, mobile and attendee fields are
				// stored as a single space " " rather than left unset.
				String first_name = user.getString("first_name");
				if (first_name != null && first_name.length() > 0)
					userProfile.setFirst_name(first_name);
				else
					userProfile.setFirst_name(" ");

				String last_name = user.getString("last_name");
				if (last_name != null && last_name.length() > 0)
					userProfile.setLast_name(last_name);
				else
					userProfile.setLast_name(" ");

				String company_name = user.getString("company_name");
				if (company_name != null && company_name.length() > 0)
					userProfile.setCompany_name(company_name);
				else
					userProfile.setCompany_name(" ");

				String designation = user.getString("designation");
				if (designation != null && designation.length() > 0)
					userProfile.setDesignation(designation);
				else
					userProfile.setDesignation(" ");

				String photo = user.getString("photo");
				if (photo != null && photo.length() > 0)
					userProfile.setPhoto(photo);			
				else
					userProfile.setPhoto("null");

				String desc = user.getString("description");
				if (desc != null && desc.length() > 0)
					userProfile.setDescription(desc);			
				else
					userProfile.setDescription(" ");


				String city = user.getString("city");
				if (city != null && city.length() > 0)
					userProfile.setCity(city);			
				else
					userProfile.setCity(" ");

				String country = user.getString("country");
				if (country != null && country.length() > 0)
					userProfile.setCountry(country);			
				else
					userProfile.setCountry(" ");

				String attendee_Mobile = user.getString("attendee_mobile");
				if (attendee_Mobile != null && attendee_Mobile.length() > 0)
					userProfile.setAttendee_mobile(attendee_Mobile);			
				else
					userProfile.setAttendee_mobile(" ");

				String AttendeeStatus = user.getString("attendee_status");
				if (AttendeeStatus != null && AttendeeStatus.length() > 0)

					userProfile.setAttendee_status(AttendeeStatus);		
				else
					userProfile.setAttendee_status(" ");
				
				
				String AttendeePassCode = user.getString("attendee_passcode");
				if (AttendeePassCode != null && AttendeePassCode.length() > 0)

					userProfile.setAttendee_passcode(AttendeePassCode);		
				else
					userProfile.setAttendee_passcode(" ");
				
				String atndName = user.getString("attendee_type");
				if (atndName != null && atndName.length() > 0)

					userProfile.setAttendee_type(atndName);		
				else
					userProfile.setAttendee_type(" ");
				
				// From here on each key is optional: has() is checked first, so a missing key
				// takes the fallback instead of throwing.
				if (user.has("ar_number")) {
					String arNumber = user.getString("ar_number");
					if (arNumber != null && arNumber.length() > 0)

						userProfile.setAr_number(arNumber);		
					else
						userProfile.setAr_number(" ");
				}else{
					userProfile.setAr_number(" ");

				}
				
				// Unlike its neighbours, top_management becomes "" when absent, but stays unset
				// when present and empty.
				if (user.has("top_management")) {
				String top_management = user.getString("top_management");
				if (top_management != null && top_management.length() > 0)

					userProfile.setTop_management(top_management);		
				
				}else{
					userProfile.setTop_management("");
	
				}
				
				if (user.has("usr_group")) {
					String usr_group = user.getString("usr_group");
					if (usr_group != null && usr_group.length() > 0)

						userProfile.setUsr_group(usr_group);		
					else
						userProfile.setUsr_group(" ");
				}else{
					userProfile.setUsr_group(" ");

				}
				
				// room_detail uses "N/A" both when the key is absent and when its value is empty.
				if (user.has("room_detail")) {
					String room_detail = user.getString("room_detail");
					if (room_detail != null && room_detail.length() > 0)

						userProfile.setRoom_detail(room_detail);		
					else
						userProfile.setRoom_detail("N/A");
				}else{
					userProfile.setRoom_detail("N/A");

				}
				
				if (user.has("room_mate_detail")) {
					String room_Mate_Detail = user.getString("room_mate_detail");
					if (room_Mate_Detail != null && room_Mate_Detail.length() > 0)

						userProfile.setRoom_mate_detail(room_Mate_Detail);		
					else
						userProfile.setRoom_mate_detail(" ");
				}else{
					userProfile.setRoom_mate_detail(" ");

				}

			} catch (JSONException e) {
				// The error is only printed, so the caller cannot tell a failed parse from a
				// profile whose fields were really blank.
				e.printStackTrace();
			}
		} else {
			// With no input there is nothing to parse, so a profile with no fields set is returned
			// after logging.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return userProfile;

	}

}
