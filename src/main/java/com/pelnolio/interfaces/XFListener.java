/*
 * Receives IModule's results: login and pay successes get the module's OnlineUser, failures a
 * message.
 */
package com.pelnolio.interfaces;

import com.pelnolio.define.OnlineUser;

public interface XFListener {
	void onLoginSuccess(OnlineUser onlineUser);

	void onLoginFailed(String message);

	void onSdkLogout();

	void onSdkSwitch();

	void onPaySuccess(OnlineUser onlineUser);

	void onPayFailed(String message);
}
