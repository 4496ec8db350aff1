/*
 * Holds one private preferences file in a static field, so code anywhere can read and write
 * strings without passing a Context.
 */
package com.welvonex.rcfmulti.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the application's preferences; MyApplication initialises it at start.
 */
public class SharedPrefsManager {

	private static SharedPreferences prefs;

	/**
	 * Must run before getString or putString; both dereference prefs and throw
	 * NullPointerException while it is still null.
	 */
	public static void init(Context context) {
		prefs = context.getSharedPreferences("RCFMultiPrefs", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
