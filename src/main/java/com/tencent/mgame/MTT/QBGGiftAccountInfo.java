/*
 * Identifies the account behind a gift request. An int account type at tag 0 and an open id at tag
 * 1 are required, and three strings at tags 2 to 4 are optional. writeTo skips any optional string
 * that is null, so those tags drop out of the output.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGiftAccountInfo extends JceStruct {
  public int accountType = 0;
  public String openId = "";
  public String nickname = "";
  public String avatarUrl = "";
  public String extraData = "";

  @Override
  public void readFrom(JceInputStream input) {
    // Only tags 0 and 1 make decoding fail when absent; the reads that follow tolerate missing
    // tags.
    accountType = input.read(accountType, 0, true);
    openId = input.readString(1, true);
    nickname = input.readString(2, false);
    avatarUrl = input.readString(3, false);
    extraData = input.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(accountType, 0);
    output.write(openId, 1);
    if (null != nickname) {
      output.write(nickname, 2);
    }
    if (null != avatarUrl) {
      output.write(avatarUrl, 3);
    }
    if (null != extraData) {
      output.write(extraData, 4);
    }
  }

  static int defaultFlag = 0;
}
