/*
 * Formats the current time or a given Date with a pattern in the default locale. FORMAT_CHINA_DATE
 * gives twelve digits, from the two-digit year down to seconds.
 */
package com.tortarel.justerp.app.basesys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TimeUtils {
    public static final String FORMAT_CHINA_DATE = "yyMMddHHmmss";

    public static String getDateTime(String pattern) {
        Date date = new Date();
        return formatDate(pattern, date);
    }

    public static String formatDate(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }
}
