/*
 * Formats dates with a new SimpleDateFormat on each call, in the default locale; a null date gives
 * "", and now returns today as yyyy-MM-dd.
 */
package com.cylevex.perusalbible.kt.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static String datePattern = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            return df.format(date);
        } else {
            return "";
        }
    }

    public static String now() {
        return format(new Date(), datePattern);
    }

}
