/*
 * Parses int text leniently and returns 0 on any failure.
 */
package com.app.commom_ky.utils;

public class NumberUtils {

    /**
     * The int value of the text; 0 for null, empty or non-numeric text.
     */
    public static int strToNumber(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Trimming accepts " 42 " as 42; out-of-range text such as "3000000000" also gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
