/*
 * Checks the main screen apart from the ciphers: the launch setup and the Morse tables stored in
 * preferences, Unicode escaping, Morse with the default separator, hint dialogs that stop once
 * dismissed, RSA keys saved to preferences, copying to the clipboard, and the about dialog. Each
 * test begins with a fresh activity from ScreenTest, and preferences written during a test stay in
 * place across start() calls, which the RSA test depends on.
 */
package com.daldetec.cfn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;

public class MainActivityTest extends ScreenTest {

    @Test
    public void startsWithEightModesAndFilledMorseTables() {
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Spinner spinner = main.findViewById(R.id.spinner);
        assertEquals(8, spinner.getAdapter().getCount());
        assertEquals(0, spinner.getSelectedItemPosition());
        // Two preference files hold the Morse table in each direction: "mos" maps a letter to its
        // code and "mosde" maps a code back to its letter.
        assertEquals(".-", main.getSharedPreferences("mos", 0).getString("a", ""));
        assertEquals("a", main.getSharedPreferences("mosde", 0).getString(".-", ""));
    }

    @Test
    public void unicodeRoundTripsAnyTextAndRejectsBadEscapes() {
        assertEquals("caf\\u00e9 \\u4e2d\\u6587", roundTrip(4, "", "café 中文"));
        assertEquals("转换错误，请检查您输入的Unicode码", press(R.id.goout, "\\u00g9"));
        assertEquals("C:\\", press(R.id.goout, "C:\\"));
    }

    @Test
    public void morseEncodesAndDecodesWithTheDefaultSeparator() {
        select(6);
        // Every code is followed by the separator, a space by default, including after the last
        // code, and decoding that output gives back the input.
        assertEquals("... --- ... ..--.. ", press(R.id.goin, "sos?"));
        assertEquals("sos?", press(R.id.goout, result()));
        // Position 7 must round-trip text mixing CJK characters, a space and ASCII.
        roundTrip(7, "", "中文 ok");
    }

    @Test
    public void hintDialogsShowUntilDismissedForGood() {
        // Positions 3 and 6 show a hint dialog when first picked; after its positive button is
        // clicked, picking the position again shows no new dialog, so the latest dialog is still
        // the dismissed one.
        for (int position : new int[] {3, 6}) {
            select(position);
            AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(hint.isShowing());
            hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the work posted by the click before the spinner changes again.
            idle();
            select(0);
            select(position);
            assertEquals(hint, ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void savedRsaKeysAreUsedAtOnce() throws Exception {
        select(3);
        // Generating keys stores the modulus under "rsamodulus" in the "f" preferences and shows
        // the modulus, public exponent 65537 and the private exponent in the result.
        main.findViewById(R.id.getkey).performClick();
        String firstModulus = main.getSharedPreferences("f", 0).getString("rsamodulus", "");
        assertTrue(result().startsWith(main.getString(R.string.m) + firstModulus + "\n\n公钥:65537\n\n私钥:"));

        HashMap<String, Object> pair = RSA.getKeys();
        RSAPublicKey publicKey = (RSAPublicKey) pair.get("public");
        type(R.id.mkey, publicKey.getModulus().toString());
        type(R.id.pukey, publicKey.getPublicExponent().toString());
        type(R.id.prkey, ((RSAPrivateKey) pair.get("private")).getPrivateExponent().toString());
        // Saving the typed numbers makes the next RSA round trip use them at once, which is why
        // the separately held private key can decrypt that ciphertext.
        main.findViewById(R.id.savekey).performClick();
        assertEquals(main.getString(R.string.t), ShadowToast.getTextOfLatestToast());

        String cipher = roundTrip(3, "", "saved");
        assertEquals("saved", RSA.decryptByPrivateKey(cipher, (RSAPrivateKey) pair.get("private")));

        // Saving empty fields and then restarting makes the activity generate and store a new
        // pair, shown by a modulus different from the typed one and a round trip that still works.
        type(R.id.mkey, "");
        type(R.id.pukey, "");
        type(R.id.prkey, "");
        main.findViewById(R.id.savekey).performClick();
        main = start();
        String freshModulus = main.getSharedPreferences("f", 0).getString("rsamodulus", "");
        assertNotEquals(publicKey.getModulus().toString(), freshModulus);
        roundTrip(3, "", "fresh");
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        select(4);
        press(R.id.goin, "中");
        // Copy places the result text on the clipboard and shows the copytrue toast.
        main.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\\u4e2d", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copytrue), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutMenuShowsTheAboutDialog() {
        // The about entry of the options menu opens a dialog whose message is the string a.
        shadowOf(main).clickMenuItem(R.id.mainMenuAbout);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.a), shadowOf(about).getMessage().toString());
    }
}
