/*
 * Runs two-key triple DES, with Base64 text as the ciphertext: encrypt takes raw bytes and decrypt
 * returns UTF-8 text. Both go through cipher, which checks the key length before any Cipher is
 * created.
 */
package com.daldetec.cfn;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（双密钥DESede），密钥必须为16字节，密文为标准Base64。
 */
public class DESPRO {

    public static String encrypt3DES(byte[] data, byte[] key) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data), Base64.NO_WRAP);
    }

    public static String decrypt3DES(String data, byte[] key) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] key) throws Exception {
        // Any key length other than 16 fails here with InvalidKeyException.
        if (key.length != 16) {
            throw new InvalidKeyException("3DES key must be 16 bytes");
        }
        // The 16-byte key K1K2 is widened to the 24 bytes DESede takes, as K1K2K1: copyOf keeps
        // bytes 0 to 15 and zero-pads, then the arraycopy writes the first 8 bytes into positions
        // 16 to 23.
        byte[] keyBytes = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, keyBytes, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
        return cipher;
    }
}
