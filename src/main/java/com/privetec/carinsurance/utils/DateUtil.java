package com.privetec.carinsurance.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateUtil {

    public static String getTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getYMDHMDate(long millis) {
        return getTime("yyyy-MM-dd HH:mm", new Date(millis));
    }

    /** A time in seconds since 1970, as the server sends it, shown as a date and time. */
    public static String stringToDate(String seconds) {
        return getYMDHMDate(Long.parseLong(seconds) * 1000);
    }
}
