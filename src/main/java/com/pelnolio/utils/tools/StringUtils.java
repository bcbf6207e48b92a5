/*
 * Builds the form body HttpReq.sendPost expects, in the map's iteration order.
 */
package com.pelnolio.utils.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {
	/** Joins the map as form params, key=value pairs URL-encoded and joined by "&". */
	public static String map2StringParam(Map<String, String> map) {
		StringBuilder params = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (params.length() > 0) {
					params.append('&');
				}
				// A space becomes "+" and "&" becomes "%26", so {a="1 2"} gives a=1+2; a null key
				// or value makes encode throw NullPointerException.
				params.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return params.toString();
	}
}
