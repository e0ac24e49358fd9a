package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class GetContestAwardsRsp extends h {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList awards = null;

  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    resultMessage = input.a(1, true);
    awards = (ArrayList)input.a((Object)defaultAwards, 2, true);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    output.a(resultMessage, 1);
    output.a(awards, 2);
  }

  /**
   * Sample list holding one ContestAwards, which in turn nests a Contest and a list with one
   * PlayerAward.
   */
  static ArrayList defaultAwards = new ArrayList();
  static {
    defaultAwards.add(new ContestAwards());
  }
}
