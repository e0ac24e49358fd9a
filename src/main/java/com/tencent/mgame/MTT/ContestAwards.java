/*
 * Pairs a Contest at JCE tag 0 with a list of PlayerAward entries at tag 1; both are required when
 * decoding.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ContestAwards extends JceStruct {
  public Contest contest = null;
  public ArrayList awards = null;

  @Override
  public void readFrom(JceInputStream input) {
    contest = (Contest)input.read(defaultContest, 0, true);
    awards = (ArrayList)input.read((Object)defaultAwards, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(contest, 0);
    output.write(awards, 1);
  }

  static Contest defaultContest = new Contest();
  /**
   * Its single PlayerAward element is the element-type template the reader uses to decode the list
   * at tag 1.
   */
  static ArrayList defaultAwards = new ArrayList();
  static {
    defaultAwards.add(new PlayerAward());
  }
}
