/*
 * Offers text conversions through one lazily created shared instance. DesEncrypt and DesDecrypt
 * pass text through the charset helpers and through a DES object built from the key.
 * UnicodeEncrypt and UnicodeDecrypt convert between plain text and backslash-u escapes. Failures
 * are not thrown to the caller; each method returns a message string in place of a result.
 */
package com.daldetec.cfn;

public class UtilsForDesAndUnicode {
    private static volatile UtilsForDesAndUnicode instance = null;
    private final String charsetName = "UTF-8";

    private UtilsForDesAndUnicode() {
    }

    /**
     * Locks on every call, so concurrent first calls create only one instance and later calls
     * return that same one.
     */
    public static UtilsForDesAndUnicode getInstance() {
        synchronized (UtilsForDesAndUnicode.class) {
            if (instance == null) instance = new UtilsForDesAndUnicode();
        }
        return instance;
    }


    /**
     * Encodes as UTF-8 and decodes with the platform default charset; any exception yields the
     * fixed error string.
     */
    private String CharsetDecrypt(String s) {
        try {
            byte[] dbytes = s.getBytes(charsetName);
            return new String(dbytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "编码类型出错";
    }


    /**
     * The reverse direction: encodes with the platform default charset and decodes as UTF-8.
     */
    private String CharsetEncrypt(String themessage) {
        try {
            byte[] mybytes = themessage.getBytes();
            return new String(mybytes, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "编码类型出错";
    }

    public String DesDecrypt(String thekey, String cipherText) {
        String result;
        // A null key returns a prompt message without calling DES; any exception from building it
        // or decrypting returns a different message.
        if (thekey == null) result = "请输入密钥";
        else {
            try {
                DES des = new DES(thekey);
                result = CharsetDecrypt(des.decrypt(cipherText));
            } catch (Exception e) {
                e.printStackTrace();
                result = "密钥不正确";
            }
        }
        return result;
    }

    public String DesEncrypt(String thekey, String text) {
        // The charset conversion runs before the key check, so it happens even when the key is
        // null.
        String message = CharsetEncrypt(text);
        String result;
        if (thekey == null) result = "请输入密钥";
        else {
            try {
                DES des = new DES(thekey);
                result = des.encrypt(message);
            } catch (Exception e) {
                e.printStackTrace();
                result = "密钥不合理";
            }
        }
        return result;
    }



    public String UnicodeDecrypt(String encodingString) {
        int length = encodingString.length();
        StringBuilder outBuffer = new StringBuilder(length);
        for (int x = 0; x < length; ) {
            char aChar = encodingString.charAt(x++);
            // A backslash starts an escape; a lone backslash at the very end is kept as a
            // backslash.
            if (aChar == '\\') {
                aChar = x < length ? encodingString.charAt(x++) : '\\';
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        // '!' stands in for a missing hex digit and is rejected below
                        aChar = x < encodingString.length() ? encodingString.charAt(x++) : '!';
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the value four bits left, e.g. "4e2d"
                                // builds 0x4, 0x4e, 0x4e2 and then 0x4e2d.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                // Any non-hex character returns the error message at once and
                                // discards the text decoded so far.
                                return "转换错误，请检查您输入的Unicode码";
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f are mapped to control characters; any other escaped
                    // character, such as a second backslash, is copied as itself.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return CharsetDecrypt(outBuffer.toString());
    }


    public String UnicodeEncrypt(String text) {
        String message, escaped;
        StringBuilder builder = new StringBuilder();
        message = CharsetEncrypt(text);
        for (int i = 0; i < message.length(); i++) {
            if (message.charAt(i) > 127) {
                int n = message.charAt(i);
                escaped = String.format("\\u%04x", n);
            } else {
                escaped = String.valueOf(message.charAt(i));
            }
            builder.append(escaped);
        }
        return builder.toString();
    }
}
