/*
 * Base of a channel module, driven by PelnoLio: the game's calls and the activity lifecycle arrive
 * through the abstract methods, and a subclass reports results through the protected helpers. Each
 * success helper updates UserData, runs the subclass's onLoginSuccess or onPaySuccess hook, then
 * tells the listener. setListener must come before any result, because the helpers call the
 * listener with no null check.
 */
package com.pelnolio.module;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelnolio.define.OnlineUser;
import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.interfaces.XFListener;

import org.json.JSONObject;

/**
 * A channel module: it runs the channel's SDK and reports each result through loginSuccess,
 * loginFailed, sdkLogout, paySuccess and payFailed to the game's listener.
 */
public abstract class IModule {
	protected final String moduleName;
	/**
	 * Kept for subclasses to fill and hand to the helpers; a new module starts with every field
	 * null.
	 */
	protected OnlineUser onlineUser = new OnlineUser();
	private XFListener listener;

	public IModule(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setListener(XFListener listener) {
		this.listener = listener;
	}

	protected void loginSuccess(OnlineUser user) {
		// uin is set before the hook runs, so onLoginSuccess can read it, and the game hears last.
		UserData.uin = user.getUserId();
		onLoginSuccess();
		listener.onLoginSuccess(user);
	}

	protected void loginFailed(String message) {
		listener.onLoginFailed(message);
	}

	protected void sdkLogout() {
		listener.onSdkLogout();
	}

	protected void paySuccess(OnlineUser user) {
		// Relies on PelnoLio.pay having stored the order; a payment started another way reports
		// the previous or a null order id.
		user.setOrderId(UserData.orderId);
		onPaySuccess();
		listener.onPaySuccess(user);
	}

	protected void payFailed(String message) {
		listener.onPayFailed(message);
	}

	protected abstract String getSdkLoginCallbackData();

	protected abstract void accountSwitch();

	public abstract void onCreate(Activity activity, int logLevel, String[] permissions);

	public abstract void onStart();

	public abstract void onRestart();

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void onNewIntent(Intent intent);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public abstract void onSaveInstanceState(Bundle outState);

	public abstract void onBackPressed();

	public abstract void login();

	public abstract void logout();

	public abstract void reportUserInfo(UserInfoBean userInfoBean);

	public abstract void exit(XFExitListener exitListener);

	public abstract void pay(PaymentBean paymentBean);

	public abstract void setData(String key, JSONObject data);

	public abstract void onLoginSuccess();

	public abstract void onPaySuccess();
}
