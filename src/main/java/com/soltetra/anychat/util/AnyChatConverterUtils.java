package com.soltetra.anychat.util;

/**
 * Conversions of the values the core and its JSON hand back.
 */
public class AnyChatConverterUtils {

    /** True for a non-empty string of digits, e.g. "1001" (a room number), false for "vip1". */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** The number, or 0 when s is not one. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number or numeric string as float; anything else 0. */
    public static float toFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return Float.parseFloat(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
