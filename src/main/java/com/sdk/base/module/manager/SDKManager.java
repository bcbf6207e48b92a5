/*
 * a() returns the static channel, null until something sets it.
 */
package com.sdk.base.module.manager;

public class SDKManager {
	/** The channel this SDK was set up for. */
	public static String channel;

	public static String a() {
		return channel;
	}
}
