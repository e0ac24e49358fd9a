package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class ContestAwards extends h {
  public Contest contest = null;
  public ArrayList awards = null;

  @Override
  public void a(e input) {
    contest = (Contest)input.a(defaultContest, 0, true);
    awards = (ArrayList)input.a((Object)defaultAwards, 1, true);
  }

  @Override
  public void a(g output) {
    output.a(contest, 0);
    output.a(awards, 1);
  }

  /**
   * Shared static samples handed to each read; the list holds one PlayerAward. Changing them
   * affects every later read.
   */
  static Contest defaultContest = new Contest();
  static ArrayList defaultAwards = new ArrayList();
  static {
    defaultAwards.add(new PlayerAward());
  }
}
