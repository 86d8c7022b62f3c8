/*
 * Tests SettingsActivity, opened the way the app opens it: the @Before clicks the settings menu
 * item on the main screen and builds the activity from the intent that click started. Most tests
 * change a setting through the settings views and then start a new MainActivity, which must pick
 * up the stored value. Others check the up arrow, the theme toast and its preference, and rows
 * that show or hide their sections.
 */
package com.daldetec.cfn;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends ScreenTest {
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        shadowOf(main).clickMenuItem(R.id.mainSettings);
        // getNextStartedActivity returns the intent MainActivity passed to startActivity, so
        // settings gets exactly what the app sends it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void menuOpensSettingsAndUpArrowClosesIt() {
        assertTrue(settings.findViewById(R.id.radiogroup) != null);
        // android.R.id.home is the up arrow of the action bar; clicking it must finish settings.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void defaultModeAndKeyAreWhatMainOpensWith() {
        ((Spinner) settings.findViewById(R.id.spinner)).setSelection(5);
        idle();
        ((EditText) settings.findViewById(R.id.ed)).setText("secret");
        main = start();
        assertEquals(5, ((Spinner) main.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals("secret", ((EditText) main.findViewById(R.id.key)).getText().toString());
    }

    @Test
    public void morseSeparatorIsUsedByMain() {
        ((EditText) settings.findViewById(R.id.ms)).setText("|");
        main = start();
        select(6);
        assertEquals("...|---|...|", press(R.id.goin, "sos"));
        assertEquals("sos", press(R.id.goout, result()));
    }

    @Test
    public void blueThemeIsUsedFromTheNextStart() {
        // Choosing blue only stores "1" under "theme" in the "f" preferences and toasts; the
        // colours change only in activities built afterwards.
        settings.findViewById(R.id.blue).performClick();
        assertEquals("已设置全局颜色风格，重启后生效。", ShadowToast.getTextOfLatestToast());
        assertEquals("1", settings.getSharedPreferences("f", 0).getString("theme", ""));

        int blue = settings.getColor(R.color.bluePrimary);
        main = start();
        assertEquals(blue, primaryColor(main));
        assertEquals(blue, backgroundColor(main.findViewById(R.id.goin)));
        // A new SettingsActivity is built without the intent, since only its theme colours are
        // checked here.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(blue, primaryColor(settings));
        assertEquals(blue, backgroundColor(settings.findViewById(R.id.bh)));
    }

    @Test
    public void rowsOpenAndCloseTheirSections() {
        // Each pair holds a header row and the section it toggles: showing happens at once, while
        // hiding completes only after posted work that the one-second idle runs.
        int[][] rowsAndSections = {{R.id.themesettings, R.id.radiogroup}, {R.id.bm, R.id.msl}};
        for (int[] pair : rowsAndSections) {
            View section = settings.findViewById(pair[1]);
            assertEquals(View.GONE, section.getVisibility());
            settings.findViewById(pair[0]).performClick();
            assertEquals(View.VISIBLE, section.getVisibility());
            settings.findViewById(pair[0]).performClick();
            ShadowLooper.idleMainLooper(1, SECONDS);
            assertEquals(View.GONE, section.getVisibility());
        }
        // bh works the other way round on g, which starts visible: the first click hides it after
        // the idle and the second shows it at once.
        View g = settings.findViewById(R.id.g);
        settings.findViewById(R.id.bh).performClick();
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(View.GONE, g.getVisibility());
        settings.findViewById(R.id.bh).performClick();
        assertEquals(View.VISIBLE, g.getVisibility());
    }

    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so data holds the final colour rather than a resource
        // reference.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return value.data;
    }

    private static int backgroundColor(View view) {
        // getCurrent picks the drawable for the view's present state, and the cast requires that
        // drawable to be a GradientDrawable, so any other background type throws
        // ClassCastException.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }
}
