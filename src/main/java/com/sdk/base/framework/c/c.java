/*
 * Static switch i and a one-constant enum whose a() returns the constant's name.
 */
package com.sdk.base.framework.c;

public class c {
	/** Whether the channel from SDKManager is used. */
	public static boolean i;

	public enum a_2 {
		PRODUCTE_MS;

		public String a() {
			return name();
		}
	}
}
