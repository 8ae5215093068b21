/*
 * Static helpers that share no state apart from the date pattern. Both date methods build a new
 * SimpleDateFormat on each call and use the device's default time zone.
 */
package com.cylevex.perusalbible.kt.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 应用信息、网络状态与日期计算 (yyyy-MM-dd)
 */
public class AppInfo {
    private static String datePattern = "yyyy-MM-dd";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package manager cannot find this package.
            return "";
        }
    }

    public static int dpToPx(Context context, int dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and the lack of an active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The date days after (or before, when negative) the given yyyy-MM-dd date.
     */
    public static String addDays(String date, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            // An unparsable date comes back unchanged instead of throwing.
            return date;
        }
        // Calendar carries over into the next month or year: day 30 of a 31-day month plus 3 lands
        // on day 2 of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return sdf.format(calendar.getTime());
    }

    /**
     * Whole days from start to end (yyyy-MM-dd), negative when end comes first.
     */
    public static int daysBetween(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        try {
            long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
            // Rounding absorbs an hour lost or gained at a daylight-saving change: a 23-hour gap
            // is about 0.96 days and rounds to 1, while truncation would give 0.
            return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException e) {
            // Either string failing to parse gives 0, the same result as two equal dates.
            return 0;
        }
    }
}
