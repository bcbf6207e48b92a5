/*
 * Drives MainActivity under Robolectric as the Unity game would and checks results by reading log
 * lines: every message to the game is logged under tag Unity, and MiCommplatform and XFTracking
 * log each call under their own tags. Each test gets a fresh, resumed activity whose handler is
 * Game.OnMessage, and tearDown restores static state shared between tests. Payment tests serve a
 * product list from a CSV on a local server and point HttpReq at it; its replies arrive on a
 * worker thread, so waitFor idles the main looper until the expected message appears.
 */
package com.mibeza.xf_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelnolio.plugin.Constants;
import com.pelnolio.utils.http.HttpReq;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import productserver.ProductListServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so each test begins with a resumed activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Every test's first Unity message is this handler's confirmation.
        activity.SetSdkHandler("Game", "OnMessage");
    }

    @After
    public void tearDown() {
        // Skipped when a test already destroyed the activity, so onDestroy does not run a second
        // time.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
        // These statics outlive a test, so a changed login or pay code, or a base URL, would leak
        // into the next one.
        MiCommplatform.loginCode = 0;
        MiCommplatform.payCode = -18003;
        System.clearProperty(HttpReq.BASE_URL_PROPERTY);
    }

    /** The content of the last message to Unity with this eventId ("null" for a null one), or null if none came. */
    private static String content(String eventId) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // Lines read "Game.OnMessage {json}", so everything after the first space is the
            // message.
            JSONObject message = JSON.parseObject(item.msg.substring(item.msg.indexOf(' ') + 1));
            if (eventId.equals(message.getString("eventId"))) {
                found = String.valueOf(message.get("content"));
            }
        }
        return found;
    }

    private static long count(String tag, String text) {
        // Counts matching lines, not occurrences: a line holding the text twice counts once.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s; idling runs what the HTTP thread posted to the
        // main thread, and on timeout it returns quietly so the next assertion fails instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean immersive(MainActivity activity) {
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Both flags must be set; HIDE_NAVIGATION alone does not count here.
        return (flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0 && (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    @Test
    public void lifecycleReachesTheModule() {
        // Clears the flags so the check after resume shows that resume set them again.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        controller.pause().stop().restart().start().resume();
        assertTrue(immersive(activity));
        controller.configurationChange(new Configuration());
        controller.newIntent(new Intent());
        // Called directly with request code 1, the code PelnoLio requests with; 0 is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {0});
        controller.pause().stop().destroy();
        // Destroy reaches Xiaomi and tracking once each; a second forward would make these 2.
        assertEquals(1, count("MiCommplatform", "onMainActivityDestory"));
        assertEquals(1, count("XFTracking", "onDestroy"));
    }

    @Test
    public void setSdkHandlerConfirmsThroughTheNewHandler() {
        // The confirmation carries an empty eventId, hence the "" lookup.
        assertEquals("set handler success, gameobject: Game, function: OnMessage", content(""));
        // Index 0 is the first Unity line, so the confirmation already went to the new
        // Game.OnMessage target.
        assertTrue(ShadowLog.getLogsForTag("Unity").get(0).msg.startsWith("Game.OnMessage {"));
        assertTrue(activity.GetNoticeUrl().contains("/fire-service/gms/loadAnnouncement"));
    }

    @Test
    public void initStartsTheModuleAndReadsTheConfig() {
        // Cleared first, so the values asserted below show that Init loaded them.
        Constants.MI_APP_ID = "";
        activity.Init(activity);
        assertEquals("", content("init_success"));
        assertEquals(1, count("MiCommplatform", "onMainActivityCreate"));
        assertEquals(1, count("XFTracking", "init"));
        // Robolectric records the permissions requested; the phone-state permission must be among
        // them.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        assertEquals("2882303761517000000", Constants.MI_APP_ID);
        assertEquals("5711700000000", Constants.MI_APP_KEY);

        // A null activity gets init_error back instead of an exception thrown to the game.
        activity.Init(null);
        assertNotNull(content("init_error"));
    }

    @Test
    public void loginSendsTheUserOrTheFailure() {
        activity.Init(activity);
        activity.Login();
        // MiCommplatform answers code 0 with a new account, so the success message carries that
        // user.
        JSONObject user = JSON.parseObject(content("onLoginSuccess"));
        assertEquals("20", user.getString("age"));
        assertNotNull(user.getString("token"));
        // Tracking gets the same userId the game received.
        assertEquals(1, count("XFTracking", "onLoginSuccess " + user.getString("userId")));

        // With -12 the login fails and the game gets the cancel-login text through onLoginFailed.
        MiCommplatform.loginCode = -12;
        activity.Login();
        assertEquals("取消登录", content("onLoginFailed"));
    }

    @Test
    public void reportSubmitsRoleDataByType() {
        activity.Init(activity);
        // Starts by closing the type value, so each call below sends a whole object such as
        // {"type":"ENTER_GAME","serverId":"s1",...}.
        String role = "\",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}";
        activity.Report("{\"type\":\"ENTER_GAME" + role);
        activity.Report("{\"type\":\"CREATE_ROLE" + role);
        activity.Report("{\"type\":\"LEVEL_UP" + role);
        // All three types submit role data to Xiaomi, so the same line appears three times.
        assertEquals(3, count("MiCommplatform", "submitRoleData level=3 roleId=r1 roleName=Hero serverId=s1 serverName=One"));
        assertEquals(1, count("XFTracking", "onEnterGame s1 One r1 Hero 3"));
        // LEVEL_UP adds to neither tracking count.
        assertEquals(1, count("XFTracking", "onCreateRole s1 One r1 Hero 3"));
        assertNull(content("reportUserInfo_error"));
        // Empty text cannot be parsed; the error reaches the game as reportUserInfo_error.
        activity.Report("");
        assertEquals("reportUserInfo failure, can not parse object from ", content("reportUserInfo_error"));
    }

    @Test
    public void exitGoesThroughXiaomiOnlyWhileLoggedIn() {
        activity.Init(activity);
        activity.Login();
        // While logged in, exit goes through Xiaomi, whose answer gives the game onSdkExit with
        // true.
        activity.Exit();
        assertEquals("true", content("onSdkExit"));
        assertEquals(1, count("MiCommplatform", "miAppExit"));

        activity.Logout();
        assertEquals("", content("onSdkLogout"));
        // After logout exit does not reach Xiaomi, so the count stays at 1.
        activity.Exit();
        assertEquals(1, count("MiCommplatform", "miAppExit"));
    }

    @Test
    public void destroyClearsTheLogin() {
        activity.Init(activity);
        activity.Login();
        // Destroy clears the login, so the later exit answers true without calling Xiaomi.
        controller.destroy();
        activity.Exit();
        assertEquals("true", content("onSdkExit"));
        assertEquals(0, count("MiCommplatform", "miAppExit"));
    }

    @Test
    public void installAppStartsTheInstallerForAnExistingApk() throws Exception {
        File apk = new File(activity.getFilesDir(), "game.apk");
        // One byte is enough; InstallApp needs the file to exist.
        Files.write(apk.toPath(), new byte[] {1});
        assertTrue(activity.InstallApp(apk.getPath()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.mibeza.xf_sdk.fileProvider/files/game.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());

        // A missing file gives false and starts nothing.
        assertFalse(activity.InstallApp(new File(activity.getFilesDir(), "missing.apk").getPath()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Left open: each test appends a goods id and the closing brace, as in PAYMENT + "g2\"}".
     */
    private static final String PAYMENT = "{\"orderId\":\"o1\",\"money\":\"6.99\",\"roleLevel\":\"12\",\"goodsId\":\"";

    private ProductListServer startProductServer() throws Exception {
        File products = File.createTempFile("products", ".csv");
        products.deleteOnExit();
        // g1 and g2 share 13001 in the first column while g3 has 9; paying g1 or g2 reaches
        // Xiaomi, paying g3 ends in the gear-error toast.
        Files.write(products.toPath(), "13001,1,g1,p1\n13001,1,g2,p2\n9,1,g3,p3\n".getBytes());
        ProductListServer server = new ProductListServer(products.getPath());
        // HttpReq now sends every request to this server, keeping only the path.
        System.setProperty(HttpReq.BASE_URL_PROPERTY, server.baseUrl());
        activity.Init(activity);
        return server;
    }

    @Test
    public void paidPaymentReachesTheGameAndTracking() throws Exception {
        ProductListServer server = startProductServer();
        // 0 makes MiCommplatform report the payment as paid.
        MiCommplatform.payCode = 0;
        activity.Pay(PAYMENT + "g2\"}");
        // The product list is fetched on HttpReq's thread, so the result needs the looper idled.
        waitFor(() -> content("onPaySuccess") != null);
        server.stop();
        assertEquals("o1", JSON.parseObject(content("onPaySuccess")).getString("orderId"));
        assertEquals(1, count("MiCommplatform", "miUniPay productCode=p2 count=1 cpOrderId=o1"));
        // money "6.99" reaches tracking as 6, and roleLevel as 12.
        assertEquals(1, count("XFTracking", "onPay o1 6 12"));
    }

    @Test
    public void failedPaymentsReachTheGameOrShowAToast() throws Exception {
        ProductListServer server = startProductServer();
        // With the default pay code Xiaomi answers a failure, so the game gets onPayFailed.
        activity.Pay(PAYMENT + "g1\"}");
        waitFor(() -> content("onPayFailed") != null);
        assertEquals("支付失败", content("onPayFailed"));

        // For g3 the module shows the gear-error toast and skips Xiaomi, as the single miUniPay
        // counted below confirms.
        activity.Pay(PAYMENT + "g3\"}");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付档位错误，请联系客服。", ShadowToast.getTextOfLatestToast());

        // With the server stopped the callback gets "", and the module toasts that it could not
        // get the pay parameters.
        server.stop();
        activity.Pay(PAYMENT + "g1\"}");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("获取支付参数失败。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("MiCommplatform", "miUniPay"));

        // Unparseable text reaches the game through onPayFailed, not as a toast.
        activity.Pay("");
        assertEquals("pay failure, can not parse object from ", content("onPayFailed"));
    }
}
