package com.tencent.mgame.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the award dialog: a time in a pattern, and what to call its day (today, yesterday, the
 * day before, else the weekday), in the default time zone.
 */
public class DateUtils {

  private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

  public static String format(long timeMs, String pattern) {
    return new SimpleDateFormat(pattern).format(new Date(timeMs));
  }

  /**
   * Counts calendar days, not 24-hour spans: 23:59 yesterday is 昨天 at 00:01 today.
   */
  public static String getDateAlias(long timeMs) {
    Calendar day = Calendar.getInstance();
    day.setTimeInMillis(timeMs);
    Calendar today = Calendar.getInstance();
    int days = daysBetween(day, today);
    if (days == 0) {
      return "今天";
    } else if (days == 1) {
      return "昨天";
    } else if (days == 2) {
      return "前天";
    }
    return WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
  }

  private static int daysBetween(Calendar from, Calendar to) {
    Calendar a = startOfDay(from);
    Calendar b = startOfDay(to);
    int days = 0;
    if (a.before(b)) {
      while (a.before(b)) {
        a.add(Calendar.DAY_OF_MONTH, 1);
        days++;
      }
    } else {
      while (b.before(a)) {
        b.add(Calendar.DAY_OF_MONTH, 1);
        days--;
      }
    }
    return days;
  }

  private static Calendar startOfDay(Calendar c) {
    Calendar d = (Calendar) c.clone();
    d.set(Calendar.HOUR_OF_DAY, 0);
    d.set(Calendar.MINUTE, 0);
    d.set(Calendar.SECOND, 0);
    d.set(Calendar.MILLISECOND, 0);
    return d;
  }
}
