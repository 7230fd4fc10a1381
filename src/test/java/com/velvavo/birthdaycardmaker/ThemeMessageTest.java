/*
 * Robolectric tests across the middle screens. A theme tap must store its grid position as "theme"
 * without disturbing the earlier keys in "bcmpref" and open MessageSelectionActivity, and
 * CardActivity must then show the matching background. A picked message must fill the edit box,
 * stay editable and be stored trimmed under "message" before CardActivity opens.
 */
package com.velvavo.birthdaycardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThemeMessageTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("bcmpref", 0);
    }

    @Test
    public void themePickIsStoredAndBecomesCardBackground() {
        // Earlier values are preset so the test can show that the theme commit keeps them.
        prefs().edit().putString("name", "Ann").putString("sendto", "Bob")
                .putBoolean("showfullad", true).commit();
        ThemeSelectionActivity themes = Robolectric.buildActivity(ThemeSelectionActivity.class)
                .setup().get();
        GridView grid = (GridView) themes.findViewById(R.id.gridviewTheme);
        // There are fifteen cells, one per entry in ImageAdapter's background list.
        assertEquals(15, grid.getAdapter().getCount());

        shadowOf(grid).performItemClick(4);
        assertEquals(4, prefs().getInt("theme", -1));
        assertEquals("Ann", prefs().getString("name", null));
        assertEquals("Bob", prefs().getString("sendto", null));
        assertTrue(prefs().getBoolean("showfullad", false));
        Intent next = shadowOf(themes).getNextStartedActivity();
        assertEquals(MessageSelectionActivity.class.getName(), next.getComponent().getClassName());

        CardActivity card = Robolectric.buildActivity(CardActivity.class).setup().get();
        // Position 4 is the fifth background, d6.
        assertEquals(R.drawable.d6, shadowOf(card.findViewById(R.id.cardParentLayout)
                .getBackground()).getCreatedFromResId());
    }

    @Test
    public void pickedMessageCanBeEditedAndIsStoredTrimmed() {
        MessageSelectionActivity messages = Robolectric
                .buildActivity(MessageSelectionActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.listMessage);
        EditText box = (EditText) messages.findViewById(R.id.edtEnterMessage);
        assertEquals(17, list.getAdapter().getCount());
        // The message screen loads a banner ad on create, which shows up as the first "Ads" log
        // entry.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("AdView.loadAd"));

        // Continuing with an empty box stores an empty message instead of leaving the key unset.
        messages.findViewById(R.id.btnCustomMsgCont).performClick();
        assertEquals("", prefs().getString("message", null));

        // Tapping list item 5 copies that message into the edit box.
        shadowOf(list).performItemClick(5);
        assertEquals("Happy birthday! Enjoy this year and use it as a launchpad for your future!",
                box.getText().toString());
        // Padding both ends shows that only the outer spaces are trimmed, while the space typed
        // before the added words stays.
        box.setText("  " + box.getText() + " Love, Ann  ");
        messages.findViewById(R.id.btnCustomMsgCont).performClick();
        assertEquals("Happy birthday! Enjoy this year and use it as a launchpad for your future!"
                + " Love, Ann", prefs().getString("message", null));
        assertEquals(CardActivity.class.getName(),
                shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
    }
}
