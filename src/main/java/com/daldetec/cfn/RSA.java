/*
 * Generates RSA key pairs, rebuilds keys from decimal strings, and encrypts text of any length
 * with PKCS#1 v1.5 padding. encryptByPublicKey cuts the UTF-8 bytes into chunks that fit one
 * padded block. decryptByPrivateKey cuts the Base64-decoded bytes into blocks the size of the
 * modulus. Both pass through inBlocks, which concatenates the result of each block, so ciphertext
 * decrypts only with the private key matching the public key used.
 */
package com.daldetec.cfn;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding，按块加解密以支持长文字，密文为标准Base64。
 */
public class RSA {

    /**
     * The pair is returned under "public" and "private" as Object values, so callers must cast to
     * RSAPublicKey and RSAPrivateKey.
     */
    public static HashMap<String, Object> getKeys() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // With 1024-bit keys, plaintext chunks are 117 bytes and cipher blocks are 128 bytes.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        HashMap<String, Object> map = new HashMap<>();
        map.put("public", pair.getPublic());
        map.put("private", pair.getPrivate());
        return map;
    }

    /** 由模和公钥指数还原公钥，数字不合法时返回null。 */
    public static RSAPublicKey getPublicKey(String modulus, String exponent) {
        try {
            // new BigInteger parses decimal digits only; any other string throws
            // NumberFormatException, which the catch turns into a null return.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
            return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (GeneralSecurityException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 由模和私钥指数还原私钥，数字不合法时返回null。 */
    public static RSAPrivateKey getPrivateKey(String modulus, String exponent) {
        try {
            RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(exponent));
            return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (GeneralSecurityException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptByPublicKey(String text, RSAPublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 v1.5 padding uses 11 bytes of every block, so a 1024-bit modulus gives
        // (1024+7)/8-11 = 117 bytes per chunk; 300 bytes of text becomes chunks of 117, 117 and
        // 66, which encrypt to three 128-byte blocks.
        int block = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        byte[] data = inBlocks(cipher, text.getBytes(StandardCharsets.UTF_8), block);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decryptByPrivateKey(String cipherText, RSAPrivateKey privateKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Every encrypted chunk comes out exactly as long as the modulus, so decryption reads
        // whole blocks of that size, 128 bytes for a 1024-bit key.
        int block = (privateKey.getModulus().bitLength() + 7) / 8;
        byte[] data = inBlocks(cipher, Base64.decode(cipherText, Base64.NO_WRAP), block);
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] inBlocks(Cipher cipher, byte[] data, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal resets the Cipher to its initialized state, so one Cipher serves every
        // block, and the last slice takes whatever remains; empty data skips the loop and gives an
        // empty array.
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }
}
