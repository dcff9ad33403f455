/*
 * Hashes a value joined with a timestamp into a SHA-256 hex string for signing requests.
 */
package com.quadavan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request parameters.
 */
public final class SignatureUtil {

    private SignatureUtil() {
    }

    /**
     * The lowercase hex SHA-256 of the value followed by the timestamp, such as
     * sha256("abc1700000002"). The server recomputes it from the same fields and "t".
     */
    public static String sign(String value, int timeStamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The timestamp is appended in decimal with no separator. A null value is hashed as
            // the text "null" followed by the digits.
            byte[] hash = digest.digest((value + timeStamp).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and
                // 10 as "0a"; the 32 bytes give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both are guaranteed on Android; an empty signature is refused by the server.
            return "";
        }
    }
}
