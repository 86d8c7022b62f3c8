/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode, writing ciphertext as lowercase two-digit
 * hex. The key is fixed once in the constructor, and each call creates a fresh Cipher, so one
 * instance can serve repeated encrypt and decrypt calls.
 */
package com.daldetec.cfn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding，密钥取UTF-8字节的前8位（不足补0），密文为16进制。
 */
public class DES {
    private final SecretKeySpec key;

    public DES(String key) {
        // Arrays.copyOf cuts or zero-pads to exactly 8 bytes, so "key" becomes 3 bytes plus 5
        // zeros, and any two keys sharing their first 8 UTF-8 bytes act as the same key.
        this.key = new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES");
    }

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        StringBuilder hex = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x keeps leading zeros so every byte takes exactly two characters, which decrypt
            // relies on when it slices pairs.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public String decrypt(String hex) throws Exception {
        // Each pair of hex characters gives one byte; a trailing odd character is dropped by the
        // integer division, and a non-hex pair makes parseInt throw NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
