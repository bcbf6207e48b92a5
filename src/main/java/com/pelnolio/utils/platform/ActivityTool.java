/*
 * Static holder set by PelnoLio.onCreate and onResume; before onCreate getActivity returns null
 * and PlatformParam fails.
 */
package com.pelnolio.utils.platform;

import android.app.Activity;

/** Keeps the game's activity for the SDK's calls that need one. */
public class ActivityTool {
	private static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static void setActivity(Activity activity) {
		ActivityTool.activity = activity;
	}
}
