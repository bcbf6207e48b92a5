/*
 * Debug-level logging under tag PelnoLio; HttpReq reports failed posts here.
 */
package com.pelnolio.utils.tools;

import android.util.Log;

public class Print {
	public static void log(String message) {
		Log.d("PelnoLio", message);
	}
}
