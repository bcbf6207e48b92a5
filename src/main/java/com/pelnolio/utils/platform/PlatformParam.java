/*
 * Reads string resources by name through the activity in ActivityTool, so it works only after
 * PelnoLio.onCreate.
 */
package com.pelnolio.utils.platform;

import android.content.Context;

/** The app and package ids of this game, from the string resources app_id and package_id. */
public class PlatformParam {
	public static String getAppId() {
		return getString("app_id");
	}

	public static String getPackageId() {
		return getString("package_id");
	}

	private static String getString(String name) {
		Context context = ActivityTool.getActivity();
		// A missing resource gives identifier 0, and getString(0) throws
		// Resources.NotFoundException.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
