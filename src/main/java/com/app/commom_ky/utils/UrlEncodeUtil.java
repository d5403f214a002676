/*
 * Encodes text for use in URL queries, through a null-tolerant wrapper around URLEncoder.
 */
package com.app.commom_ky.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {

    /**
     * UTF-8 URL encoding; "" for null.
     */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Form encoding turns "a b&c" into "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
