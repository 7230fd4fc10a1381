/*
 * Robolectric tests for SplashScreen, plus helpers that the other test classes share. startServer
 * and stopServer run the local app-details server and route the app's plain HTTP through it as a
 * proxy, requests collects the request lines it logs, and awaitNextActivity idles the main looper
 * until an activity starts another. The tests check that the fetched details reach BirthdayEntry,
 * that having no network ends the splash with a toast, and that performGet returns null on
 * failure.
 */
package com.velvavo.birthdaycardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import appdetails.AppDetailsServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * One server is shared through this static field, so startServer must run before stopServer or
     * the field is still null.
     */
    static HttpServer server;
    static final List<String> requests = new ArrayList<String>();
    /** The stand-in's request log, recorded into requests once however often it starts. */
    static final Logger requestLog = Logger.getLogger("appdetails");

    static {
        requestLog.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                requests.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** Starts the app-details stand-in and points the app's HTTP requests at it. */
    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is then read back for the proxy setting.
        server = AppDetailsServer.start(0);
        // As a proxy the server receives plain-HTTP requests for any host, so the app's request
        // URLs reach it unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs the main looper, with the clock, for up to five seconds, until the activity has asked
     * for the next screen; this also lets background work such as Picasso's loads finish.
     */
    static Intent awaitNextActivity(android.app.Activity activity) throws InterruptedException {
        // The loop runs at most 100 rounds, each a 50 ms real sleep plus 50 ms of looper clock.
        // The sleep lets worker threads progress, and idleFor runs delayed main-thread tasks.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Returns null when nothing started in time, and consumes the intent so that a later read
        // sees the next one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchFetchesAppDetailsAndOpensEntryScreen() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = awaitNextActivity(splash);

        assertEquals(BirthdayEntry.class.getName(), next.getComponent().getClassName());
        JSONObject details = new JSONObject(next.getStringExtra("adDetails"));
        assertEquals("Y", details.getString("canShowAd"));
        assertEquals(6, details.getJSONArray("data").length());
        // BirthdayApplication counted this process start, and the request names that count.
        assertTrue(requests.contains(
                "GET http://apps.example/apps/BCM_getAppDetails.php?appcounter=1"));
        assertTrue(splash.isFinishing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Birthday Cards").isDirectory());
    }

    @Test
    public void launchWithoutNetworkShowsToastAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("No internet Connection!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void performGetReturnsNullWhenNothingCanBeHad() {
        assertNull(new WebAPIRequest().performGet("http://apps.example/apps/missing.php"));
        // The first call asks the server for a path it does not serve and the second is not a URL
        // at all, and both must give null.
        assertNull(new WebAPIRequest().performGet("not a url"));
    }
}
