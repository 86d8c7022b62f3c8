/*
 * Encrypts and decrypts UTF-8 text with AES, writing the cipher bytes as unwrapped Base64. Both
 * directions build their Cipher through the shared cipher helper, so the key derivation and IV are
 * always the same and a ciphertext decrypts only with the same key text.
 */
package com.daldetec.cfn;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密钥为密钥文字的SHA-256，IV全0，密文为标准Base64。
 */
public class AES {

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String base64) throws GeneralSecurityException {
        byte[] data;
        try {
            data = Base64.decode(base64, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // SHA-256 always gives 32 bytes, so any key text, empty included, becomes a valid 256-bit
        // AES key.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is 16 zero bytes, the AES block size, so the same text and key always produce the
        // same ciphertext.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
