package com.tencent.mtt.log.useraction.utils;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time stamps and stack traces for user-action records.
 */
public class Utils {

    /**
     * Current time in Beijing time (GMT+8), e.g. "2016-03-01 12:30:05.123".
     */
    public static String getBJTimeStr() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return fmt.format(new Date());
    }

    /**
     * The main thread's current stack, one frame per line.
     */
    public static String getMainStackTraceStr() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(e.toString()).append("\n");
        }
        return sb.toString();
    }
}
