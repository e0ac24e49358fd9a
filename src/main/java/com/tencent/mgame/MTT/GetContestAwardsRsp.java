/*
 * Returns a result code and message at tags 0 and 1, then a required list of ContestAwards at tag
 * 2. Each entry in that list nests a Contest and its own PlayerAward list.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetContestAwardsRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList awards = null;

  @Override
  public void readFrom(JceInputStream input) {
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
    awards = (ArrayList)input.read((Object)defaultAwards, 2, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
    output.write(awards, 2);
  }

  /**
   * One ContestAwards instance marks the element type for tag 2; creating it at class load also
   * initialises ContestAwards and its templates.
   */
  static ArrayList defaultAwards = new ArrayList();
  static {
    defaultAwards.add(new ContestAwards());
  }
}
