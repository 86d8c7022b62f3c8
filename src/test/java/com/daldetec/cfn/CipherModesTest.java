/*
 * Drives each cipher mode of the main screen through a full encrypt and decrypt cycle, then checks
 * the error texts for wrong keys and bad input. Spinner positions stand for modes: 0 gives base-32
 * output, 1 gives hex, 2 needs a 16-byte key, 3 uses saved RSA keys, and 5 takes any key.
 */
package com.daldetec.cfn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CipherModesTest extends ScreenTest {
    private static final String TEXT = "Hello, 你好!";

    @Test
    public void tfnRoundTripsToBase32() {
        assertTrue(roundTrip(0, "k", TEXT).matches("[0-9a-v]+"));
    }

    @Test
    public void tfnKeepsCipherTextWhoseHexStartsWithZero() {
        // Only the round trip is checked; roundTrip itself fails if decrypting this input does not
        // give the text back.
        roundTrip(0, "k", "msg19");
    }

    @Test
    public void desRoundTripsToHex() {
        assertTrue(roundTrip(1, "key", TEXT).matches("[0-9a-f]+"));
    }

    @Test
    public void tripleDesRoundTripsWithSixteenByteKey() {
        roundTrip(2, "0123456789abcdef", TEXT);
    }

    @Test
    public void rsaRoundTripsShortAndLongText() {
        roundTrip(3, "", TEXT);
        // new char[100] holds 100 NUL characters, which become 100 CJK characters, 300 UTF-8
        // bytes, more than one 117-byte RSA chunk, so the splitting into blocks is exercised.
        roundTrip(3, "", new String(new char[100]).replace("\0", "长"));
    }

    @Test
    public void aesRoundTrips() {
        roundTrip(5, "key", TEXT);
    }

    @Test
    public void wrongKeysAndBadTextShowTheErrors() {
        String tfn = roundTrip(0, "k", TEXT);
        type(R.id.key, "x");
        assertEquals("密钥不正确", press(R.id.goout, tfn));
        // Text that is not base 32 gets the itsnogood string instead of the wrong-key message.
        assertEquals(main.getString(R.string.itsnogood), press(R.id.goout, "not base 32!"));

        String des = roundTrip(1, "key", TEXT);
        type(R.id.key, "other");
        assertEquals("密钥不正确", press(R.id.goout, des));

        String aes = roundTrip(5, "key", TEXT);
        type(R.id.key, "other");
        assertEquals("密钥不正确", press(R.id.goout, aes));
        assertEquals("密钥不正确", press(R.id.goout, "@@not base64@@"));

        // "short" is 5 bytes where position 2 needs 16, so encryption fails with the key-length
        // message.
        select(2);
        type(R.id.key, "short");
        assertTrue(press(R.id.goin, TEXT).startsWith("加密错误！密钥要为16字节长"));
    }
}
