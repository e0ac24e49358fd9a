/*
 * Requests the awards of one contest, with a contest id at tag 0, a list of award id strings at
 * tag 1 and an account id at tag 2, all of them required.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetContestAwardsReq extends JceStruct {
  public String contestId = "";
  public ArrayList awardIds = null;
  public String accountId = "";

  @Override
  public void readFrom(JceInputStream input) {
    contestId = input.readString(0, true);
    awardIds = (ArrayList)input.read((Object)defaultAwardIds, 1, true);
    accountId = input.readString(2, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(contestId, 0);
    output.write(awardIds, 1);
    output.write(accountId, 2);
  }

  /**
   * Because it holds one empty string, this template makes the reader decode tag 1 as a list of
   * strings.
   */
  static ArrayList defaultAwardIds = new ArrayList();
  static {
    defaultAwardIds.add("");
  }
}
