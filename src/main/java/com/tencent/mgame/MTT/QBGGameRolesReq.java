package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBGGameRolesReq extends h {
  public QBGGiftReqHead reqHead = null;
  public QBGGameRoleInfo gameRoleInfo = null;
  public QBGGiftAccountInfo giftAccount = null;
  public String gameId = "";
  public String extra = "";

  /**
   * Fields 0 to 3 are read with true; only extra, at 4, uses false and is written only when
   * non-null.
   */
  @Override
  public void a(e input) {
    reqHead = (QBGGiftReqHead)input.a(defaultReqHead, 0, true);
    gameRoleInfo = (QBGGameRoleInfo)input.a(defaultRoleInfo, 1, true);
    giftAccount = (QBGGiftAccountInfo)input.a(defaultAccountInfo, 2, true);
    gameId = input.a(3, true);
    extra = input.a(4, false);
  }

  @Override
  public void a(g output) {
    output.a(reqHead, 0);
    output.a(gameRoleInfo, 1);
    output.a(giftAccount, 2);
    output.a(gameId, 3);
    if (null != extra) {
      output.a(extra, 4);
    }
  }

  /**
   * Shared static samples for the three nested objects; every read is given these same instances.
   */
  static QBGGiftReqHead defaultReqHead = new QBGGiftReqHead();
  static QBGGameRoleInfo defaultRoleInfo = new QBGGameRoleInfo();
  static QBGGiftAccountInfo defaultAccountInfo = new QBGGiftAccountInfo();
}
