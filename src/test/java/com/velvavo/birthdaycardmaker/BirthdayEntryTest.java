/*
 * Robolectric tests for BirthdayEntry, the screen that is opened with an "adDetails" JSON extra.
 * They check that Next validates and stores the trimmed names, that the JSON fills or keeps the
 * six more-apps slots and decides whether an interstitial loads, that the more-apps dialog appears
 * from the second counted start, and that each menu item starts its intent. The local app-details
 * server from SplashScreenTest runs for the whole class so that icon URLs resolve.
 */
package com.velvavo.birthdaycardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BirthdayEntryTest {
    /**
     * ICONS and TITLES are parallel arrays, so index i in both names the same slot, from 0 to 5.
     */
    static final int[] ICONS = { R.id.moreapp1, R.id.moreapp2, R.id.moreapp3, R.id.moreapp4,
            R.id.moreapp5, R.id.moreapp6 };
    static final int[] TITLES = { R.id.moreapp_tv1, R.id.moreapp_tv2, R.id.moreapp_tv3,
            R.id.moreapp_tv4, R.id.moreapp_tv5, R.id.moreapp_tv6 };

    @BeforeClass
    public static void startServer() throws Exception {
        SplashScreenTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        SplashScreenTest.stopServer();
    }

    /**
     * Builds the activity through its full lifecycle with adDetails as the extra, and a null extra
     * exercises the path with no data.
     */
    static BirthdayEntry open(String adDetails) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BirthdayEntry.class);
        intent.putExtra("adDetails", adDetails);
        return Robolectric.buildActivity(BirthdayEntry.class, intent).setup().get();
    }

    static String title(BirthdayEntry entry, int slot) {
        return ((TextView) entry.findViewById(TITLES[slot])).getText().toString();
    }

    /** Taps a slot and returns the URL it opens. */
    static String tap(BirthdayEntry entry, int slot) {
        entry.findViewById(ICONS[slot]).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tap's intent must be read
        // before the next tap.
        return shadowOf(entry).getNextStartedActivity().getDataString();
    }

    /**
     * The interstitial is detected by a log entry under the tag "Ads" whose message starts with
     * its load call, not by any visible view.
     */
    static boolean interstitialLoaded() {
        return ShadowLog.getLogsForTag("Ads").stream()
                .anyMatch(log -> log.msg.startsWith("PublisherInterstitialAd.loadAd"));
    }

    @Test
    public void nextNeedsRecipientAndStoresTrimmedNames() {
        BirthdayEntry entry = open(null);
        ((EditText) entry.findViewById(R.id.editname)).setText(" Ann ");
        ((EditText) entry.findViewById(R.id.editSendTo)).setText("   ");
        entry.findViewById(R.id.btnEnteryNext).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        ((EditText) entry.findViewById(R.id.editSendTo)).setText(" Bob ");
        entry.findViewById(R.id.btnEnteryNext).performClick();
        SharedPreferences prefs = entry.getSharedPreferences("bcmpref", 0);
        assertEquals("Ann", prefs.getString("name", null));
        assertEquals("Bob", prefs.getString("sendto", null));
        // The default of true makes this assertion fail unless Next really wrote false.
        assertFalse(prefs.getBoolean("showfullad", true));
        // The start that BirthdayApplication counted survives Next.
        assertEquals(1, prefs.getInt("appcounter", 0));
        assertEquals(ThemeSelectionActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appDetailsFillSlotsLoadIconsAndInterstitial() throws Exception {
        BirthdayEntry entry = open(new String(Files.readAllBytes(
                Paths.get("stubs", "appdetails", "appdetails.json")), "UTF-8"));
        // The wait is used only for its idling, which lets Picasso's icon loads and queued
        // main-looper work finish before the slots are read.
        SplashScreenTest.awaitNextActivity(entry);

        assertEquals("Party Planner", title(entry, 0));
        assertEquals("Invitations", title(entry, 5));
        assertEquals("https://apps.example/store/gift-list", tap(entry, 1));
        // Picasso put the stand-in's icon 1.png, a blue square, into the first slot.
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) entry.findViewById(ICONS[0])).getDrawable();
        // The centre pixel is sampled so that scaling at the edges cannot change the compared
        // colour.
        assertEquals(0xFF1565C0, icon.getBitmap().getPixel(icon.getBitmap().getWidth() / 2,
                icon.getBitmap().getHeight() / 2));
        assertTrue(interstitialLoaded());
    }

    @Test
    public void slotsWithoutServerEntryKeepBuiltIns() {
        // An empty appurl keeps the built-in slot; a short array leaves the later slots alone;
        // "canShowAd" counts in any case, trimmed.
        BirthdayEntry entry = open("{\"canShowAd\":\" y \",\"data\":["
                + "{\"appname\":\"Empty\",\"appicon\":\"\",\"appurl\":\" \"},"
                + "{\"appname\":\"Two\",\"appicon\":\"\",\"appurl\":\"https://apps.example/two\"}]}");
        // Slot 0 has a blank appurl, so it keeps both its built-in title and its built-in link,
        // and its appname is ignored.
        assertEquals("Birthday Album", title(entry, 0));
        assertEquals("https://play.google.com/store/apps/details?id=com.effects.photoalbum.birthday",
                tap(entry, 0));
        assertEquals("Two", title(entry, 1));
        assertEquals("https://apps.example/two", tap(entry, 1));
        // Slots 2 to 5 have no array entries and keep their built-ins, and slot 5 is tapped to
        // check the last one.
        assertEquals("Love Album", title(entry, 2));
        assertEquals("https://play.google.com/store/apps/details?id=com.sample.photoframe.romance",
                tap(entry, 5));
        assertTrue(interstitialLoaded());
    }

    @Test
    public void noDataOrNoYesMeansNoInterstitial() {
        // The three cases are no extra, a "Y" flag without a data array, and an empty data array
        // with "N"; each keeps the built-in slots and loads no interstitial.
        for (String details : new String[] { null, "{\"canShowAd\":\"Y\"}",
                "{\"canShowAd\":\"N\",\"data\":[]}" }) {
            BirthdayEntry entry = open(details);
            assertEquals("Romance Frames", title(entry, 5));
            // Passing details as the message makes a failure name the case that broke.
            assertFalse(details, interstitialLoaded());
        }
    }

    @Test
    public void moreAppsDialogFromSecondStart() {
        open(null);
        // At the first-start counter value no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Writing appcounter as 2 directly simulates a second start, and commit makes the value
        // visible before the next open reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("bcmpref", 0).edit()
                .putInt("appcounter", 2).commit();
        BirthdayEntry entry = open(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You May Like To...", shadowOf(dialog).getTitle());

        dialog.findViewById(R.id.btnshareapp).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, so the send intent is read from the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(entry).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("details?id=com.velvavo.birthdaycardmaker"));
        dialog.findViewById(R.id.btnmoreapp).performClick();
        assertEquals("market://search?q=pub:Sample Studio",
                shadowOf(entry).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnrateapp).performClick();
        assertEquals("market://details?id=com.velvavo.birthdaycardmaker",
                shadowOf(entry).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuItemsStartTheirIntents() {
        BirthdayEntry entry = open(null);
        Menu menu = new RoboMenu(entry);
        entry.onCreateOptionsMenu(menu);
        // The expected array follows the menu's item order, and null marks Share, which starts a
        // chooser with no data URI.
        String[] expected = { null,
                "https://play.google.com/store/apps/details?id=com.velvavo.birthdaycardmaker",
                "https://play.google.com/store/apps/details?id=com.creative.birthdaycardmaker",
                "https://goo.gl/r3n0La", "https://goo.gl/BqjM6z",
                "market://search?q=pub:Sample Studio" };
        assertEquals(expected.length, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle());
        for (int i = 0; i < expected.length; i++) {
            // A result of true shows that the activity handled each item itself.
            assertTrue(entry.onOptionsItemSelected(menu.getItem(i)));
            Intent started = shadowOf(entry).getNextStartedActivity();
            if (expected[i] == null) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            } else {
                assertEquals(expected[i], started.getDataString());
            }
        }
    }
}
