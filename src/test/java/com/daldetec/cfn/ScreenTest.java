/*
 * Serves as the base class for the screen tests. Before each test it builds and resumes a
 * MainActivity, and the helpers then act as a user would: pick a spinner position, type into a
 * field, click a button and read resulttext. roundTrip chains these steps to check that a mode
 * changes the text and turns it back.
 */
package com.daldetec.cfn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Drives MainActivity as a user does: pick the mode, type, press a button, read the result. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    MainActivity main;

    @Before
    public void startMain() {
        main = start();
    }

    static MainActivity start() {
        // setup() runs create, start and resume, so the views and listeners exist once it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // A spinner selection reaches its listener through posted messages, so the main looper is
        // idled to deliver them before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void select(int position) {
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(position);
        idle();
    }

    void type(int field, String text) {
        ((EditText) main.findViewById(field)).setText(text);
    }

    String press(int button, String text) {
        // Input always goes into R.id.in, and the result field is read straight after the click.
        type(R.id.in, text);
        main.findViewById(button).performClick();
        return result();
    }

    String result() {
        return ((TextView) main.findViewById(R.id.resulttext)).getText().toString();
    }

    /** Encrypts text in the given mode with the key, checks it decrypts back, returns the cipher text. */
    String roundTrip(int position, String key, String text) {
        select(position);
        type(R.id.key, key);
        String cipher = press(R.id.goin, text);
        // Comparing against the input catches a mode that leaves the text unchanged; the
        // ciphertext is returned for further checks.
        org.junit.Assert.assertNotEquals(text, cipher);
        org.junit.Assert.assertEquals(text, press(R.id.goout, cipher));
        return cipher;
    }
}
