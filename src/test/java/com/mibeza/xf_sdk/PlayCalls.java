/*
 * Runs as a JUnit test so Robolectric can host MainActivity without a device; one run plays a
 * whole script and stops the local server at the end. Each step is invoked by reflection, then the
 * main looper is idled for about 300 ms so replies from HttpReq's thread and toasts surface before
 * the next line is read.
 */
package com.mibeza.xf_sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelnolio.utils.http.HttpReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import productserver.ProductListServer;

/**
 * The start: plays the game's part. It starts MainActivity under Robolectric and the product-list
 * stand-in on the file -Dproducts names, then makes the calls of the file -Dcalls names, one
 * "Method|arg|arg" a line, printing the log (what reaches Unity among it), toasts and started
 * activities as they come. Init gets the activity; "{files}" in an argument is its files folder;
 * "Download|name" puts a file there, as the game's download would.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayCalls {
    @Test
    public void play() throws Exception {
        // Sends Robolectric's log, the Unity messages included, to standard output.
        ShadowLog.stream = System.out;
        ProductListServer server = new ProductListServer(System.getProperty("products", "example/products.csv"));
        // A base URL given with -Dpelnolio.http.base wins, so a script can run against another
        // server.
        if (System.getProperty(HttpReq.BASE_URL_PROPERTY) == null) {
            System.setProperty(HttpReq.BASE_URL_PROPERTY, server.baseUrl());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String files = activity.getFilesDir().getPath();
        int toasts = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            // The limit -1 keeps trailing empty arguments: "Report|" gives one empty string rather
            // than none.
            String[] parts = line.replace("{files}", files).split("\\|", -1);
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length, Object[].class);
            if (parts[0].equals("Download")) {
                Files.write(new File(files, parts[1]).toPath(), new byte[] {0});
                // A Download line calls no method; the next line is read at once.
                continue;
            }
            Method method = Arrays.stream(MainActivity.class.getMethods())
                    .filter(m -> m.getName().equals(parts[0])).findFirst().orElseThrow();
            // A method taking one Activity, such as Init, gets the running activity in place of
            // the script's arguments.
            if (method.getParameterCount() == 1 && method.getParameterTypes()[0] == Activity.class) {
                args = new Object[] {activity};
            }
            Object result = method.invoke(activity, args);
            if (result != null) {
                System.out.println("< " + result);
            }
            // 30 rounds of 10 ms let work posted from other threads run before output is read.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // toasts tracks the count already printed, so earlier toasts are not printed again.
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Takes the next started activity off Robolectric's queue, such as InstallApp's
            // installer intent.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("Started: " + started.getAction() + " " + started.getData() + " " + started.getType());
            }
        }
        server.stop();
    }
}
