/*
 * Bridges a Unity game to the PelnoLio SDK singleton. Unity calls the public methods (Init, Login,
 * Report, Pay, Logout, Exit), and each one forwards to PelnoLio. SDK callbacks come back through
 * SendObjectToUnity as one JSON message per event. Every message goes to the GameObject and method
 * stored by SetSdkHandler, so events raised before that call have a null target and function.
 * Activity lifecycle, configuration, result, intent and permission callbacks are each passed on to
 * PelnoLio. InstallApp separately hands an APK file to the system installer.
 */
package com.mibeza.xf_sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.pelnolio.define.OnlineUser;
import com.pelnolio.define.bean.PaymentBean;
import com.pelnolio.define.bean.UserInfoBean;
import com.pelnolio.interfaces.XFExitListener;
import com.pelnolio.interfaces.XFListener;
import com.pelnolio.sdk.PelnoLio;

import java.io.File;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Shape of every message sent to Unity. fastjson writes its three public fields as the keys
     * platform, eventId and content, for example platform "xf", eventId "onSdkLogout" and content
     * "".
     */
    public class UnityMessage {
        public String platform;
        public String eventId;
        public String content;
    }

    /**
     * Shorthand for events with no payload; content is sent as an empty string rather than null.
     */
    private void SendToUnity(String platform, String eventId) {
        SendObjectToUnity(platform, eventId, "");
    }

    private void SendToUnity(String platform, String eventId, String content) {
        SendObjectToUnity(platform, eventId, content);
    }


    /**
     * WriteMapNullValue keeps null fields as explicit nulls. A null exception message in
     * init_error therefore still arrives as content null instead of the key disappearing.
     */
    private void SendObjectToUnity(String platform, String eventId, String content) {
        UnityMessage unityMessage = new UnityMessage();
        unityMessage.platform = platform;
        unityMessage.eventId = eventId;
        unityMessage.content = content;

        String msg = JSONObject.toJSONString(unityMessage, SerializerFeature.WriteMapNullValue);
        // Uses whatever target and function SetSdkHandler last stored; before that call both are
        // null.
        UnityPlayer.UnitySendMessage(_sdkHandlerTarget, _sdkHandlerFunction, msg);

    }

    /**
     * GameObject and method names that receive every message; only SetSdkHandler writes them.
     */
    private String _sdkHandlerTarget;
    private String _sdkHandlerFunction;


    /**
     * 设置Sdk Handler
     *
     * @param sdkHandlerTarget   Unity接受消息的GameObject名称
     * @param sdkHandlerFunction Unity接受消息的方法名称
     */
    public void SetSdkHandler(String sdkHandlerTarget, String sdkHandlerFunction) {
        this._sdkHandlerTarget = sdkHandlerTarget;
        this._sdkHandlerFunction = sdkHandlerFunction;

        // Acknowledges the new handler by messaging it with an empty platform and eventId, unlike
        // SDK events, which use "xf".
        SendToUnity("", "", "set handler success, gameobject: " + sdkHandlerTarget + ", function: " + _sdkHandlerFunction);
    }

    /**
     * 获取公告url
     */
    public String GetNoticeUrl() {
        // Returns a fixed address; nothing is fetched here.
        return "http://203.0.113.10:8080/fire-service/gms/loadAnnouncement?channelId=13001&sign=YOUR_SIGN";
    }

    /**
     * 安装应用
     *
     * @param path 安装包路径
     */
    public boolean InstallApp(String path) {
        // Returns true once the installer intent is started and false when no file exists at path.
        // If no activity can handle the intent, startActivity throws instead of returning false.
        boolean result = false;

        File pFile = new File(path);
        if (pFile != null && pFile.exists()) {
            Uri _uri;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            //兼容Android7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces all flags, so FLAG_ACTIVITY_NEW_TASK is not set on this
                // branch.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                _uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", pFile);
            } else {
                _uri = Uri.fromFile(pFile);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(_uri, "application/vnd.android.package-archive");
            startActivity(intent);
            result = true;
        }
        return result;

    }

    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化
     */
    public void Init(final Activity gameActivity) {
        try {
            //初始化sdk
            final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Runs the SDK create step with log level 0 and the three phone and storage
            // permissions. If it throws, init_error carries the exception message and the listener
            // registration below is skipped.
            PelnoLio.getInstance().onCreate(gameActivity, 0, permissions);
        } catch (Exception e) {
            SendToUnity("xf", "init_error", e.getMessage());

            return;
        }

        //设置回调
        PelnoLio.getInstance().setLoginListener(new XFListener() {
            @Override
            public void onLoginSuccess(OnlineUser _onlineuser) {
                //登陆成功
                String json = JSONObject.toJSONString(_onlineuser, SerializerFeature.WriteMapNullValue);
                SendObjectToUnity("xf", "onLoginSuccess", json);

            }

            @Override
            public void onLoginFailed(String message) {
                //登录失败
                SendToUnity("xf", "onLoginFailed", message);
            }

            @Override
            public void onSdkLogout() {
                //用户手动退出
                SendToUnity("xf", "onSdkLogout");
            }

            @Override
            public void onSdkSwitch() {
                //用户手动切换
                SendToUnity("xf", "onSdkSwitch");
            }

            @Override
            public void onPaySuccess(OnlineUser _onlineuser) {

                String json = JSONObject.toJSONString(_onlineuser, SerializerFeature.WriteMapNullValue);
                SendObjectToUnity("xf", "onPaySuccess", json);

            }

            @Override
            public void onPayFailed(String message) {
                SendToUnity("xf", "onPayFailed", message);
            }
        });
        
        // Sent only when both onCreate and listener registration finished without throwing.
        SendToUnity("xf", "init_success");
    }

    /**
     * 登录
     */
    public void Login() {
        PelnoLio.getInstance().login();
    }

    /**
     * 上报
     *
     * @param jsonuserinfo
     */
    public void Report(String jsonuserinfo) {
        // A null parse result is reported as reportUserInfo_error and nothing reaches the SDK. Pay
        // reports the same case as onPayFailed instead.
        UserInfoBean _userinfo = JSONObject.parseObject(jsonuserinfo, UserInfoBean.class);
        if (_userinfo == null) {
            SendToUnity("xf", "reportUserInfo_error", "reportUserInfo failure, can not parse object from " + jsonuserinfo);
            return;
        }
        PelnoLio.getInstance().reportUserInfo(_userinfo);
    }

    /**
     * 支付
     *
     * @param jsonpayment
     */
    public void Pay(String jsonpayment) {
        // A null parse result is reported as onPayFailed and nothing is paid.
        PaymentBean _payment = JSONObject.parseObject(jsonpayment, PaymentBean.class);
        if (_payment == null) {
            SendToUnity("xf", "onPayFailed", "pay failure, can not parse object from " + jsonpayment);
            return;
        }
        PelnoLio.getInstance().pay(_payment);
    }

    /**
     * 登出
     */
    public void Logout() {
        PelnoLio.getInstance().logout();
    }

    /**
     * 退出
     */
    public void Exit() {
        // Exit reports its outcome only through this listener: onSdkExit with "true" or "false" as
        // content, or onNoExiterProvide with empty content.
        PelnoLio.getInstance().exit(new XFExitListener() {
            @Override
            public void onSdkExit(boolean exit) {
                SendToUnity("xf", "onSdkExit", String.valueOf(exit));
            }

            @Override
            public void onNoExiterProvide() {
                SendToUnity("xf", "onNoExiterProvide");
            }
        });

    }

    /**
     * Unity生命周期传递
     */
    @Override
    public void onStart() {
        // Each lifecycle override below runs the Unity player's handling first and then forwards
        // the same event to PelnoLio; onResume and onPause also pass this activity.
        super.onStart();
        PelnoLio.getInstance().onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PelnoLio.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        PelnoLio.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PelnoLio.getInstance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PelnoLio.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PelnoLio.getInstance().onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏调用
        PelnoLio.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PelnoLio.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PelnoLio.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //动态申请权限调用
        PelnoLio.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here the SDK sees the permission result before super, the reverse of the other
        // overrides.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
