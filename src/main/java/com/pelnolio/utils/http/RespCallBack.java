/*
 * Called on HttpReq's worker thread, not the main thread.
 */
package com.pelnolio.utils.http;

public interface RespCallBack {
	/** Gets the reply's body, or "" when the request failed. */
	void execute(String response);
}
