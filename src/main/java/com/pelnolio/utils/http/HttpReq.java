/*
 * Sends one form-encoded POST per call on a new thread and hands the body to the callback on that
 * same thread, so the callback must move UI work to the main thread itself. Any failure, a status
 * other than 200 included, gives the callback an empty string.
 */
package com.pelnolio.utils.http;

import com.pelnolio.utils.tools.Print;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpReq {
	/**
	 * When this system property holds a base URL (such as http://127.0.0.1:8080), requests go to
	 * its host with the given URL's path instead.
	 */
	public static final String BASE_URL_PROPERTY = "pelnolio.http.base";

	/** Posts the form params off the main thread; the callback gets the body, or "" on failure. */
	public static void sendPost(final String url, final String params, final RespCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String response = "";
				try {
					URL target = new URL(url);
					String base = System.getProperty(BASE_URL_PROPERTY);
					if (base != null) {
						// getFile keeps path and query, so a URL with path /a/b and query x=1 goes
						// to the base followed by /a/b?x=1.
						target = new URL(base + target.getFile());
					}
					HttpURLConnection connection = (HttpURLConnection) target.openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					// With 10 s for connecting and 10 s for reading, a dead server reaches the
					// callback with "" after roughly 20 s at most.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(params.getBytes("UTF-8"));
					out.close();
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = connection.getInputStream();
						ByteArrayOutputStream body = new ByteArrayOutputStream();
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1; ) {
							body.write(buffer, 0, n);
						}
						in.close();
						response = body.toString("UTF-8");
					}
					connection.disconnect();
				} catch (Exception e) {
					Print.log("sendPost " + url + " failed: " + e);
				}
				// Outside the try, so failures still reach the callback, once per call.
				callBack.execute(response);
			}
		}).start();
	}
}
