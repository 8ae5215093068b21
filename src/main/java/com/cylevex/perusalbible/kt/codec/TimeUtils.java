/*
 * Converts "m:s" or "m:s.f" text to milliseconds and milliseconds back to "mm:ss"; text with any
 * other number of parts parses as 0.
 */
package com.cylevex.perusalbible.kt.codec;

/**
 * 时间转换工具类
 */

public class TimeUtils {

    public static int parseTime(String time){
        String timeNew = time.replace(":", ".").replace(".", "@");
        String arr[] = timeNew.split("@");

        if(arr.length == 3){
            int minutes = Integer.parseInt(arr[0]);
            int seconds = Integer.parseInt(arr[1]);
            // A three-digit fraction counts as milliseconds and any other length is scaled by 10,
            // so "01:02.34" gives 62*1000+340 = 62340.
            int milliseconds = arr[2].length() == 3 ? Integer.parseInt(arr[2]) : Integer.parseInt(arr[2]) * 10;
            return (minutes * 60 + seconds) * 1000 + milliseconds;
        }else if( arr.length == 2){
            int minutes = Integer.parseInt(arr[0]);
            int seconds = Integer.parseInt(arr[1]);
            return (minutes * 60 + seconds) * 1000;
        }

        return 0;
    }

    public static String formatTime(int time){

        int tSecond = time / 1000;
        int min = tSecond / 60;
        int second = tSecond % 60;
        // Minutes wrap at 60, so 3725000 ms formats as "02:05".
        int remain = min % 60;

        return String.format("%02d:%02d", remain, second);
    }
}
