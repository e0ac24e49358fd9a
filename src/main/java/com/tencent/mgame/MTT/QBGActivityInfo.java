/*
 * Describes one activity with string fields, an int type at tag 3, and start and end times as
 * longs at tags 5 and 6; every field is a required JCE field.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGActivityInfo extends JceStruct {
  static int defaultType = 0;
  public String activityId = "";
  public String activityName = "";
  public String activityUrl = "";
  public int activityType = 0;
  public String extraInfo = "";
  /**
   * Unlike the string times in Contest, these are longs, and passing them to read picks the 64-bit
   * overload for tags 5 and 6.
   */
  public long startTime = 0L;
  public long endTime = 0L;

  @Override
  public void readFrom(JceInputStream input) {
    activityId = input.readString(0, true);
    activityName = input.readString(1, true);
    activityUrl = input.readString(2, true);
    activityType = input.read(activityType, 3, true);
    extraInfo = input.readString(4, true);
    startTime = input.read(startTime, 5, true);
    endTime = input.read(endTime, 6, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(activityId, 0);
    output.write(activityName, 1);
    output.write(activityUrl, 2);
    output.write(activityType, 3);
    output.write(extraInfo, 4);
    output.write(startTime, 5);
    output.write(endTime, 6);
  }
}
