/*
 * Stores and reads the user's session values in the private SharedPreferences file
 * RCFMultiSession, one string per key. createLoginSession writes six values in one apply(). That
 * call saves to disk asynchronously but updates the in-memory values at once, so a getter called
 * right after sees the new values. Getters fall back to "" or "0" when nothing has been saved.
 */
package com.welvonex.rcfmulti.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's session, kept in SharedPreferences.
 */
public class SessionManagement {

	private static final String PREF_NAME = "RCFMultiSession";
	private static final String KEY_EMAIL = "email";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_ACCESS_TOKEN = "accessToken";
	private static final String KEY_EVENT_ID = "eventId";
	private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
	private static final String KEY_EVENT_NAME = "eventName";
	private static final String KEY_SKIP_FLAG = "skipFlag";
	private static final String KEY_GCM_ID = "gcmId";
	private static final String KEY_EDIT_FLAG = "editFlag";
	private static final String KEY_EDIT_EMAIL = "editEmail";

	/**
	 * Opened once in the constructor and shared by every getter and setter.
	 */
	private SharedPreferences pref;

	public SessionManagement(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// loggedInFlag "1" marks the user as logged in
	public void createLoginSession(String email, String password, String accessToken,
			String eventId, String loggedInFlag, String eventName) {
		// One editor commits all six values together, so the six values never mix data from two
		// logins.
		pref.edit().putString(KEY_EMAIL, email).putString(KEY_PASSWORD, password)
				.putString(KEY_ACCESS_TOKEN, accessToken).putString(KEY_EVENT_ID, eventId)
				.putString(KEY_IS_LOGGED_IN, loggedInFlag).putString(KEY_EVENT_NAME, eventName)
				.apply();
	}

	public boolean isLoggedIn() {
		// The stored flag is compared as text with "1"; any other value, or none, counts as logged
		// out.
		return "1".equals(pref.getString(KEY_IS_LOGGED_IN, ""));
	}

	public String getAccessToken() {
		return pref.getString(KEY_ACCESS_TOKEN, "");
	}

	public String getEventId() {
		return pref.getString(KEY_EVENT_ID, "");
	}

	public String getEventName() {
		return pref.getString(KEY_EVENT_NAME, "");
	}

	// The logged-in user's top-management flag, "1" or "0"
	public String getSkipFlag() {
		// Defaults to "0" when the flag was never set.
		return pref.getString(KEY_SKIP_FLAG, "0");
	}

	public void setSkipFlag(String flag) {
		pref.edit().putString(KEY_SKIP_FLAG, flag).apply();
	}

	public String getGcmID() {
		return pref.getString(KEY_GCM_ID, "");
	}

	public void createEditFlag(String flag, String email) {
		// Flag and email are written in one apply, so they always change together.
		pref.edit().putString(KEY_EDIT_FLAG, flag).putString(KEY_EDIT_EMAIL, email).apply();
	}

	public String getEditFlag() {
		// Defaults to "0" before createEditFlag has been called.
		return pref.getString(KEY_EDIT_FLAG, "0");
	}

	public String getEditEmail() {
		return pref.getString(KEY_EDIT_EMAIL, "");
	}
}
