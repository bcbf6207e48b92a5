// Stand-in for Xiaomi's game-center SDK (a sign-in and billing service, not rebuilt). Each call is
// logged, tag "MiCommplatform", and answered at once: login gives code 0 with a new account, pay
// answers unpaid unless a test sets payCode, exit answers 10001 (the player confirms).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    /** The code miLogin answers; only a test sets another. */
    public static int loginCode = 0;
    /** The code miUniPay answers: -18003 (failed, unpaid) unless a test sets 0. */
    public static int payCode = -18003;

    private static final MiCommplatform instance = new MiCommplatform();
    private long accounts;

    public static MiCommplatform getInstance() {
        return instance;
    }

    private static void log(String text) {
        Log.i("MiCommplatform", text);
    }

    public void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate");
    }

    public void onMainActivityDestory() {
        log("onMainActivityDestory");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        log("miLogin " + loginCode);
        // The activity goes unused and no sign-in screen opens, unlike Xiaomi's SDK, which answers
        // only after the player signs in or cancels.
        listener.finishLoginProcess(loginCode, loginCode == 0
                ? new MiAccountInfo(String.valueOf(++accounts), UUID.randomUUID().toString()) : null);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        log("submitRoleData " + roleData);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        log("miAppExit");
        listener.onExit(10001);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        log("miUniPay " + buyInfo + " " + payCode);
        listener.finishPayProcess(payCode);
    }
}
