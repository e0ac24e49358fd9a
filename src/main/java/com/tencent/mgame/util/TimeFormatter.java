/*
 * Formats how long ago a date was as short Chinese text such as "5分钟前" (5 minutes ago). It uses
 * whole-unit division, with a month counted as 30 days and a year as 365.
 */
package com.tencent.mgame.util;

import java.util.Date;

public class TimeFormatter {

  private static long toSeconds(long ms) {
    return ms / 1000;
  }

  private static long toMinutes(long ms) {
    return toSeconds(ms) / 60;
  }

  private static long toHours(long ms) {
    return toMinutes(ms) / 60;
  }

  private static long toDays(long ms) {
    return toHours(ms) / 24;
  }

  private static long toMonths(long ms) {
    return toDays(ms) / 30;
  }

  private static long toYears(long ms) {
    return toDays(ms) / 365;
  }

  public static String formatRelativeTime(Date date) {
    String text = "";
    Date now = new Date();
    long offset = now.getTime() - date.getTime();

    // A future date gives a negative offset, which lands here and, like a zero offset, prints as
    // 1秒前.
    if (offset < 1000L * 60L) {
      long seconds = toSeconds(offset);
      text = (seconds > 0 ? seconds : 1) + "秒前";
    } else if (offset < 1000L * 60L * 45L) {
      long minutes = toMinutes(offset);
      text = (minutes > 0 ? minutes : 1) + "分钟前";
    } else if (offset < 1000L * 60L * 60L * 24L) {
      // From 45 minutes on, hours are shown. 50 minutes gives toHours 0, which is shown as 1; 90
      // minutes gives 1小时前.
      long hours = toHours(offset);
      text = (hours > 0 ? hours : 1) + "小时前";
    } else if (offset < 1000L * 60L * 60L * 24L * 2L) {
      text = "昨天";
    } else if (offset < 1000L * 60L * 60L * 24L * 30L) {
      long days = toDays(offset);
      text = (days > 0 ? days : 1) + "天前";
    } else if (offset < 1000L * 60L * 60L * 24L * 336L) {
      // Reached from 30 to 335 days, so 300 days gives 10月前. At 336 days the year branch computes
      // 0 years, which is shown as 1年前.
      long monthes = toMonths(offset);
      text = (monthes > 0 ? monthes : 1) + "月前";
    } else {
      long years = toYears(offset);
      text = (years > 0 ? years : 1) + "年前";
    }

    return text;
  }
}
