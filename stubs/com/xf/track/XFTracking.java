// Stand-in for the XF tracking SDK: logs each event, tag "XFTracking".
package com.xf.track;

import android.content.Context;
import android.util.Log;

public class XFTracking {
    private static void log(String event) {
        Log.i("XFTracking", event);
    }

    public static void init(Context context, boolean debug) { log("init"); }
    public static void onDestroy() { log("onDestroy"); }
    public static void onLogin() { log("onLogin"); }
    public static void onLoginSuccess(String uid) { log("onLoginSuccess " + uid); }
    public static void onSelectServer() { log("onSelectServer"); }
    public static void onRegister(String uid) { log("onRegister " + uid); }

    public static void onEnterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        log("onEnterGame " + serverId + " " + serverName + " " + roleId + " " + roleName + " " + roleLevel);
    }

    public static void onCreateRole(String serverId, String serverName, String roleId, String roleName, String roleLevel) {
        log("onCreateRole " + serverId + " " + serverName + " " + roleId + " " + roleName + " " + roleLevel);
    }

    public static void onPay(String orderId, int money, String roleLevel) {
        log("onPay " + orderId + " " + money + " " + roleLevel);
    }
}
