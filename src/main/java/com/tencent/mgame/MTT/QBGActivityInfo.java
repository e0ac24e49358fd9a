package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Seven fields numbered 0 to 6; startTime and endTime are long, unlike the string times in
 * Contest. extraInfo sits between the type and the times.
 */
public final class QBGActivityInfo extends h {
  static int defaultType = 0;
  public String activityId = "";
  public String activityName = "";
  public String activityUrl = "";
  public int activityType = 0;
  public String extraInfo = "";
  public long startTime = 0L;
  public long endTime = 0L;

  @Override
  public void a(e input) {
    activityId = input.a(0, true);
    activityName = input.a(1, true);
    activityUrl = input.a(2, true);
    activityType = input.a(activityType, 3, true);
    extraInfo = input.a(4, true);
    startTime = input.a(startTime, 5, true);
    endTime = input.a(endTime, 6, true);
  }

  @Override
  public void a(g output) {
    output.a(activityId, 0);
    output.a(activityName, 1);
    output.a(activityUrl, 2);
    output.a(activityType, 3);
    output.a(extraInfo, 4);
    output.a(startTime, 5);
    output.a(endTime, 6);
  }
}
