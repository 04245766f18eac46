/*
 * Null-safe emptiness check: true for null or zero length, so " " counts as non-empty.
 */
package com.mellerel.util;

public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
