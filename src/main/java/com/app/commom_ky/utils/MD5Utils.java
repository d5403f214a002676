/*
 * Hex MD5 helpers; sortedPairs builds the canonical "key=value" string that both getPaySignInfo
 * and SignUtils hash.
 */
package com.app.commom_ky.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; "" for null.
     */
    public static String MD5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask stops negative bytes from sign-extending; each byte gives two digits,
                // 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pay order signature: MD5 of "key=value" pairs joined by '&', keys in ascending order,
     * leaving out "sign" and null values.
     */
    public static String getPaySignInfo(Map<String, String> params) {
        return MD5(sortedPairs(params));
    }

    static String sortedPairs(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys in String order, which is case-sensitive with upper case
        // first; e.g. {b=2, a=1, sign=x, c=null} gives "a=1&b=2". Values are joined without
        // encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
