// Stand-in for com.google.android.exoplayer.util.Util of the player library's version 1: the content
// type of a media file from its name, and the user agent the player sends.
package com.google.android.exoplayer.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class Util {

	public static final int TYPE_DASH = 0;
	public static final int TYPE_SS = 1;
	public static final int TYPE_HLS = 2;
	public static final int TYPE_OTHER = 3;

	private Util() {
	}

	/** DASH for .mpd, Smooth Streaming for .ism, .isml or /manifest, HLS for .m3u8, else other. */
	public static int inferContentType(String fileName) {
		if (fileName == null) {
			return TYPE_OTHER;
		}
		String name = fileName.toLowerCase(Locale.US);
		if (name.endsWith(".mpd")) {
			return TYPE_DASH;
		} else if (name.endsWith(".ism") || name.endsWith(".isml") || name.endsWith("/manifest")) {
			return TYPE_SS;
		} else if (name.endsWith(".m3u8")) {
			return TYPE_HLS;
		}
		return TYPE_OTHER;
	}

	/** The application's name and version, and the Android release. */
	public static String getUserAgent(Context context, String applicationName) {
		String versionName;
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "?";
		}
		// The library also appends its ExoPlayerLib version; this agent ends at the release.
		return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
	}
}
