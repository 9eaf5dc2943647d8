/*
 * Treats null and zero-length text the same way; text made only of whitespace is not empty.
 */
package com.obnotor.util;

/**
 * 通用判断.
 */
public class CommonUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
