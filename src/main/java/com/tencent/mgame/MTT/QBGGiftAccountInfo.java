package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBGGiftAccountInfo extends h {
  public int accountType = 0;
  public String openId = "";
  public String nickname = "";
  public String avatarUrl = "";
  public String extraData = "";

  /**
   * accountType and openId, at 0 and 1, are read with true and always written; 2 to 4 use false
   * and are written only when non-null.
   */
  @Override
  public void a(e input) {
    accountType = input.a(accountType, 0, true);
    openId = input.a(1, true);
    nickname = input.a(2, false);
    avatarUrl = input.a(3, false);
    extraData = input.a(4, false);
  }

  @Override
  public void a(g output) {
    output.a(accountType, 0);
    output.a(openId, 1);
    if (null != nickname) {
      output.a(nickname, 2);
    }
    if (null != avatarUrl) {
      output.a(avatarUrl, 3);
    }
    if (null != extraData) {
      output.a(extraData, 4);
    }
  }

  static int defaultFlag = 0;
}
