package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class GetContestAwardsReq extends h {
  public String contestId = "";
  public ArrayList awardIds = null;
  public String accountId = "";

  @Override
  public void a(e input) {
    contestId = input.a(0, true);
    awardIds = (ArrayList)input.a((Object)defaultAwardIds, 1, true);
    accountId = input.a(2, true);
  }

  @Override
  public void a(g output) {
    output.a(contestId, 0);
    output.a(awardIds, 1);
    output.a(accountId, 2);
  }

  /**
   * Shared sample list holding one empty string, passed to the read of awardIds at number 1.
   */
  static ArrayList defaultAwardIds = new ArrayList();
  static {
    defaultAwardIds.add("");
  }
}
