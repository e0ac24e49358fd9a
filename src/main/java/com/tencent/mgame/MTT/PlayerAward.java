package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Four strings at 0 to 3, then six ints at 4 to 9, all read with true. Each int's current value is
 * passed into its own read.
 */
public final class PlayerAward extends h {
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
  public void a(e input) {
    awardId = input.a(0, true);
    awardName = input.a(1, true);
    awardIcon = input.a(2, true);
    awardDesc = input.a(3, true);
    awardType = input.a(awardType, 4, true);
    amount = input.a(amount, 5, true);
    validDays = input.a(validDays, 6, true);
    priority = input.a(priority, 7, true);
    status = input.a(status, 8, true);
    flags = input.a(flags, 9, true);
  }

  @Override
  public void a(g output) {
    output.a(awardId, 0);
    output.a(awardName, 1);
    output.a(awardIcon, 2);
    output.a(awardDesc, 3);
    output.a(awardType, 4);
    output.a(amount, 5);
    output.a(validDays, 6);
    output.a(priority, 7);
    output.a(status, 8);
    output.a(flags, 9);
  }
}
