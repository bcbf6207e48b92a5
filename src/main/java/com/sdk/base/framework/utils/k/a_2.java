/*
 * Non-empty test: null and "" give false, " " gives true.
 */
package com.sdk.base.framework.utils.k;

public class a_2 {
	/** Whether the text has any characters. */
	public static boolean b(String text) {
		return text != null && text.length() > 0;
	}
}
