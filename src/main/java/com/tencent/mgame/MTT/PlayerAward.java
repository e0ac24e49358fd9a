/*
 * Describes one award with four required strings at JCE tags 0 to 3, followed by six required ints
 * at tags 4 to 9. Every field is written unconditionally and read back in the same tag order. The
 * ints carry no range checks, so a value such as a negative amount passes through unchanged.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlayerAward extends JceStruct {
  public String awardId = "";
  public String awardName = "";
  public String awardIcon = "";
  public String awardDesc = "";
  public int awardType = 0;
  public int amount = 0;
  public int validDays = 0;
  public int priority = 0;
  public int status = 0;
  public int flags = 0;

  @Override
  public void readFrom(JceInputStream input) {
    awardId = input.readString(0, true);
    awardName = input.readString(1, true);
    awardIcon = input.readString(2, true);
    awardDesc = input.readString(3, true);
    // Each int read passes the current field only to select the int overload; with required set, a
    // missing tag fails instead of keeping that value.
    awardType = input.read(awardType, 4, true);
    amount = input.read(amount, 5, true);
    validDays = input.read(validDays, 6, true);
    priority = input.read(priority, 7, true);
    status = input.read(status, 8, true);
    flags = input.read(flags, 9, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(awardId, 0);
    output.write(awardName, 1);
    output.write(awardIcon, 2);
    output.write(awardDesc, 3);
    output.write(awardType, 4);
    output.write(amount, 5);
    output.write(validDays, 6);
    output.write(priority, 7);
    output.write(status, 8);
    output.write(flags, 9);
  }
}
