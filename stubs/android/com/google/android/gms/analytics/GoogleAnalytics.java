// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: nothing is
// reported.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics instance = new GoogleAnalytics();

	/**
	 * Context unused here; the library initialises from it.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void reportActivityStop(Activity activity) {
	}
}
