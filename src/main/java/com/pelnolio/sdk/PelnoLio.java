/*
 * Singleton the game calls; every method forwards to one Xiaomi module built when the class loads.
 * onCreate must run first: it stores the activity in ActivityTool and loads the config before the
 * module starts, and setLoginListener must run before any login or pay result arrives.
 */
package com.pelnolio.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import com.pelnolio.define.UserData;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.interfaces.XFListener;
import com.pelnolio.module.IModule;
import com.pelnolio.plugin.Constants;
import com.pelnolio.plugin.Xiaomi;
import com.pelnolio.utils.platform.ActivityTool;

/** The SDK's entry: it keeps the game's activity and forwards each call to the channel module. */
public class PelnoLio {
	private static final int PERMISSIONS_REQUEST_CODE = 1;
	/**
	 * Built eagerly at class load, which also builds the Xiaomi module below.
	 */
	private static final PelnoLio instance = new PelnoLio();

	private final IModule module = new Xiaomi("Xiaomi");

	public static PelnoLio getInstance() {
		return instance;
	}

	public void onCreate(Activity activity, int logLevel, String[] permissions) {
		// Stored first, so anything reaching ActivityTool during the config load or the module's
		// start finds this activity.
		ActivityTool.setActivity(activity);
		Constants.GetXfqdConfig(activity);
		module.onCreate(activity, logLevel, permissions);
		// Runtime permission requests exist only from Android 6.0 (API 23); the answer comes back
		// through onRequestPermissionsResult with request code 1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
		}
	}

	public void setLoginListener(XFListener listener) {
		module.setListener(listener);
	}

	public void login() {
		module.login();
	}

	public void logout() {
		module.logout();
	}

	public void reportUserInfo(UserInfoBean userInfoBean) {
		module.reportUserInfo(userInfoBean);
	}

	/** Keeps the order id and money where the module reads them, then pays. */
	public void pay(PaymentBean paymentBean) {
		// Written before module.pay, so paySuccess stamps this order even when the module answers
		// synchronously.
		UserData.orderId = paymentBean.getOrderId();
		UserData.money = paymentBean.getMoney();
		module.pay(paymentBean);
	}

	public void exit(XFExitListener exitListener) {
		module.exit(exitListener);
	}

	public void onStart() {
		module.onStart();
	}

	public void onRestart() {
		module.onRestart();
	}

	public void onResume(Activity activity) {
		// Refreshed on every resume, so ActivityTool follows whichever activity is in front.
		ActivityTool.setActivity(activity);
		module.onResume(activity);
	}

	public void onPause(Activity activity) {
		module.onPause(activity);
	}

	public void onStop() {
		module.onStop();
	}

	public void onDestroy() {
		module.onDestroy();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		module.onConfigurationChanged(newConfig);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		module.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		module.onNewIntent(intent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		module.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
