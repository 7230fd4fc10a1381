/*
 * Robolectric tests for CardActivity, which reads the name, recipient, message, theme and
 * showfullad from "bcmpref" to build the card. They check the texts and background, the length
 * rule that moves the recipient between two views, the pictures that cycle on tap, the text-style
 * dialog, the colour picker, saving and sharing the card image, and when an interstitial loads.
 * open() writes the preferences that the earlier screens would, with theme 2, before it builds the
 * activity, and pickColour drives the colour dialog by the position of its sliders.
 */
package com.velvavo.birthdaycardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /** Fills "bcmpref" as the earlier screens do and opens the card. */
    static CardActivity open(String name, String sendTo, boolean showFullAd) {
        // Theme 2 indexes the third entry of ImageAdapter's list, d4, which the first test checks
        // as the background.
        RuntimeEnvironment.getApplication().getSharedPreferences("bcmpref", 0).edit()
                .putString("name", name).putString("sendto", sendTo)
                .putBoolean("showfullad", showFullAd).putInt("theme", 2)
                .putString("message", "Have a great day").commit();
        return Robolectric.buildActivity(CardActivity.class).setup().get();
    }

    static String text(CardActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static int resId(ImageView view) {
        // Drawables are compared by the resource id they were created from, because each load
        // makes a new drawable object.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String family(Typeface typeface) {
        // The legacy Typeface shadow records the family a font was built from, so two Typeface
        // instances can be compared by font.
        return ((ShadowLegacyTypeface) shadowOf(typeface)).getFontDescription().getFamilyName();
    }

    /** Sets the colour picker's red, green and blue sliders and presses OK. */
    static void pickColour(int red, int green, int blue) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's custom view holds one layout, and its children 1 to 3 are the red, green
        // and blue sliders.
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom))
                .getChildAt(0);
        ((SeekBar) layout.getChildAt(1)).setProgress(red);
        ((SeekBar) layout.getChildAt(2)).setProgress(green);
        ((SeekBar) layout.getChildAt(3)).setProgress(blue);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the looper is idled to
        // apply the colour before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cardShowsStoredTextsThemeAndInfo() {
        CardActivity card = open("Ann", "Bob", false);
        assertEquals("From : Ann", text(card, R.id.tvFrom));
        assertEquals("Bob", text(card, R.id.tvSentTo1));
        // A short recipient goes into tvSentTo1 and leaves tvCardSendTo empty.
        assertEquals("", text(card, R.id.tvCardSendTo));
        assertEquals("Have a great day", text(card, R.id.tvBDayMsg));
        assertEquals(R.drawable.d4, shadowOf(card.findViewById(R.id.cardParentLayout)
                .getBackground()).getCreatedFromResId());
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void blankNameAndRecipientLengthRules() {
        // A blank name gives an empty From line, and a ten-character recipient still fits
        // tvSentTo1.
        CardActivity card = open("  ", "Bobby Tabl", false);
        assertEquals("", text(card, R.id.tvFrom));
        assertEquals("Bobby Tabl", text(card, R.id.tvSentTo1));

        // At eleven characters the recipient moves to tvCardSendTo and tvSentTo1 is cleared, so
        // the cut-off lies between ten and eleven.
        card = open("Ann", "Bobby Table", false);
        assertEquals("", text(card, R.id.tvSentTo1));
        assertEquals("Bobby Table", text(card, R.id.tvCardSendTo));
    }

    @Test
    public void picturesCycleAndWrap() {
        CardActivity card = open("Ann", "Bob", false);
        ImageView hb = (ImageView) card.findViewById(R.id.ivImageHB);
        ImageView cake = (ImageView) card.findViewById(R.id.ivCake);
        // Each tap advances one picture, so fifteen taps run from hb2 through hb14, wrap to hb1
        // and reach hb2 again.
        int[] hbs = { R.drawable.hb2, R.drawable.hb3, R.drawable.hb4, R.drawable.hb5,
                R.drawable.hb6, R.drawable.hb7, R.drawable.hb8, R.drawable.hb9, R.drawable.hb10,
                R.drawable.hb11, R.drawable.hb12, R.drawable.hb13, R.drawable.hb14,
                R.drawable.hb1, R.drawable.hb2 };
        for (int expected : hbs) {
            hb.performClick();
            assertEquals(expected, resId(hb));
        }
        // The expected order follows the activity's cake sequence tap for tap, including the wrap
        // back to cake1 on the sixteenth tap.
        int[] cakes = { R.drawable.cake1, R.drawable.cake2, R.drawable.cake3, R.drawable.cake4,
                R.drawable.cake5, R.drawable.cake7, R.drawable.cake8, R.drawable.cake9,
                R.drawable.cake10, R.drawable.cake11, R.drawable.cake12, R.drawable.cake13,
                R.drawable.cake14, R.drawable.cake15, R.drawable.cake13, R.drawable.cake1 };
        for (int expected : cakes) {
            cake.performClick();
            assertEquals(expected, resId(cake));
        }
    }

    @Test
    public void textDialogAppliesOnOkOnly() {
        CardActivity card = open("Ann", "Bob", false);
        TextView message = (TextView) card.findViewById(R.id.tvBDayMsg);
        message.performClick();
        // Tapping a card text opens a TextDialog preloaded with that view's current text, and
        // edits go only to its preview field.
        TextDialog dialog = (TextDialog) ShadowDialog.getLatestDialog();
        EditText preview = (EditText) dialog.findViewById(R.id.output_autofit);
        assertEquals("Have a great day", preview.getText().toString());

        preview.setText("Many happy returns");
        ((CheckBox) dialog.findViewById(R.id.checkBold)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.checkItalic)).setChecked(true);
        assertEquals(Typeface.BOLD_ITALIC, preview.getTypeface().getStyle());
        ((SeekBar) dialog.findViewById(R.id.sbFontSize)).setProgress(40);
        assertEquals(40f, preview.getTextSize(), 0f);
        dialog.findViewById(R.id.btnTextColor).performClick();
        // Red 0, green 128 and blue 0 give the opaque colour 0xFF008000, because 128 is 0x80 in
        // the green byte.
        pickColour(0, 128, 0);
        assertEquals(0xFF008000, preview.getCurrentTextColor());
        ((Spinner) dialog.findViewById(R.id.spinner_font)).setSelection(3);
        // A spinner selection reaches its listener through a posted message, so the looper is
        // idled before selected_font is read.
        ShadowLooper.idleMainLooper();
        assertEquals("COMIC.TTF", dialog.selected_font);
        // The preview's typeface is captured here so its family can be compared with the card text
        // after OK and after a later reopen.
        Typeface font = preview.getTypeface();

        // Only OK copies the text, colour, size and typeface to the card view and closes the
        // dialog.
        dialog.findViewById(R.id.btnTextOk).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Many happy returns", message.getText().toString());
        assertEquals(0xFF008000, message.getCurrentTextColor());
        assertEquals(40f, message.getTextSize(), 0f);
        // The chosen font carries the bold/italic style, and keeps its family when the dialog
        // is reopened and only the text changes.
        assertEquals(Typeface.BOLD_ITALIC, message.getTypeface().getStyle());
        assertEquals(family(font), family(message.getTypeface()));
        message.performClick();
        dialog = (TextDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.output_autofit)).setText("Cheers");
        dialog.findViewById(R.id.btnTextOk).performClick();
        assertEquals("Cheers", message.getText().toString());
        assertEquals(family(font), family(message.getTypeface()));

        // Cancel and back leave the view as it was.
        TextView from = (TextView) card.findViewById(R.id.tvFrom);
        // Round 0 leaves with Cancel and round 1 with back, and both must close the dialog without
        // copying the text or the size 70.
        for (int i = 0; i < 2; i++) {
            from.performClick();
            dialog = (TextDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.output_autofit)).setText("Changed");
            ((SeekBar) dialog.findViewById(R.id.sbFontSize)).setProgress(70);
            if (i == 0) {
                dialog.findViewById(R.id.buttonCancel).performClick();
            } else {
                dialog.onBackPressed();
            }
            assertFalse(dialog.isShowing());
            assertEquals("From : Ann", from.getText().toString());
            assertTrue(from.getTextSize() != 70f);
        }
    }

    @Test
    public void colourMenuSetsBackground() {
        CardActivity card = open("Ann", "Bob", false);
        shadowOf(card).clickMenuItem(R.id.action_color);
        pickColour(255, 128, 0);
        // Red 255, green 128 and blue 0 give 0xFFFF8000, set as a ColorDrawable in place of the
        // theme background.
        assertEquals(0xFFFF8000, ((ColorDrawable) card.findViewById(R.id.cardParentLayout)
                .getBackground()).getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveWritesCardImageAndShareOffersIt() throws Exception {
        CardActivity card = open("Ann", "Bob", false);
        View layout = card.findViewById(R.id.cardParentLayout);
        shadowOf(card).clickMenuItem(R.id.action_save);
        String toast = ShadowToast.getTextOfLatestToast();
        // The path is parsed from the success toast by stripping its fixed prefix.
        File saved = new File(toast.substring("Card Successfully Saved at ".length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Birthday Cards"),
                saved.getParentFile());
        // File names are BCM_ followed by digits and .png, so the check does not depend on the
        // exact number.
        assertTrue(saved.getName().matches("BCM_\\d+\\.png"));
        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(saved));
        // Matching the layout's size shows that the image is the card view alone, drawn by
        // viewToBitmap.
        assertEquals(layout.getWidth(), image.getWidth());
        assertEquals(layout.getHeight(), image.getHeight());
        assertEquals(0xFFE1BEE7, image.getPixel(1, 1));

        shadowOf(card).clickMenuItem(R.id.action_share);
        // A long press on the card shares the same way as the Share item, so two chooser intents
        // are queued and read in order.
        layout.performLongClick();
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(card).getNextStartedActivity();
            assertEquals("Send Card via..", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The shared stream's path must name a file that exists on disk.
            assertTrue(new File(stream.getPath()).isFile());
        }
    }

    @Test
    public void interstitialOnlyWithShowFullAd() {
        open("Ann", "Bob", false);
        // With showfullad false nothing is logged under "Ads", so no ad load of any kind happened.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        open("Ann", "Bob", true);
        // With showfullad true the first "Ads" entry is the interstitial load call.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg
                .startsWith("PublisherInterstitialAd.loadAd"));
    }
}
