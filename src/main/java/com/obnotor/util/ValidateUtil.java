/*
 * Checks form input against two precompiled patterns; null text fails both checks.
 */
package com.obnotor.util;

import java.util.regex.Pattern;

/**
 * 输入校验.
 */
public class ValidateUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Used with find rather than matches, so one such character anywhere is enough: "a b" counts
     * because of its space.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9_\\u4e00-\\u9fa5]");

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * Anything but letters, digits, underscores and Chinese characters counts as special.
     */
    public static boolean containsSpecialChar(String text) {
        return text != null && SPECIAL.matcher(text).find();
    }
}
