/*
 * Text checks: isEmpty treats " " as text, while isBlank treats it as nothing.
 */
package com.evretro.official.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for null, empty or whitespace only.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
