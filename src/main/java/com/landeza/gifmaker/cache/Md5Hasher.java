/*
 * Turns a string key into a lowercase hex MD5 digest. md5() encodes the key as UTF-8, hashes it,
 * and passes the 16-byte digest to toHex(), which gives a 32-character string. If the platform has
 * no MD5, it returns the key's decimal String.hashCode() instead.
 */
package com.landeza.gifmaker.cache;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

public final class Md5Hasher {

    public static final Md5Hasher INSTANCE = new Md5Hasher();

    private Md5Hasher() {
    }

    private final String toHex(byte[] input) {
        StringBuilder sb = new StringBuilder();
        int len = input.length - 1;
        if (len >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                // The & 0xff makes the byte unsigned, so a negative byte gives two hex digits
                // rather than ffffffxx.
                String hexString = Integer.toHexString(input[i] & 0xff);
                // Single-digit results get a leading zero so that each byte gives exactly two
                // characters, e.g. 0x0a gives "0a".
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
                if (i2 > len) {
                    break;
                }
                i = i2;
            }
        }
        return sb.toString();
    }

    public final String md5(String key) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            mDigest.update(bytes);
            byte[] digest = mDigest.digest();
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // The fallback value is shorter and a different format from a digest, and it can
            // collide for different keys.
            return String.valueOf(key.hashCode());
        }
    }

}
