package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Eight string fields, numbered 0 to 7 in declaration order in both methods. Times are strings
 * here, while QBGActivityInfo keeps them as long values.
 */
public final class Contest extends h {
  public String contestId = "";
  public String name = "";
  public String startTime = "";
  public String endTime = "";
  public String status = "";
  public String description = "";
  public String imageUrl = "";
  public String rules = "";

  @Override
  public void a(e input) {
    contestId = input.a(0, true);
    name = input.a(1, true);
    startTime = input.a(2, true);
    endTime = input.a(3, true);
    status = input.a(4, true);
    description = input.a(5, true);
    imageUrl = input.a(6, true);
    rules = input.a(7, true);
  }

  @Override
  public void a(g output) {
    output.a(contestId, 0);
    output.a(name, 1);
    output.a(startTime, 2);
    output.a(endTime, 3);
    output.a(status, 4);
    output.a(description, 5);
    output.a(imageUrl, 6);
    output.a(rules, 7);
  }
}
