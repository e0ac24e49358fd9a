/*
 * Asks for a player's game roles, carrying a request head, a role info struct and an account
 * struct at tags 0 to 2, a required game id at tag 3 and an optional extra string at tag 4. The
 * nested structs are decoded against static prototypes, and extra is the only field left out when
 * it is null.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGameRolesReq extends JceStruct {
  public QBGGiftReqHead reqHead = null;
  public QBGGameRoleInfo gameRoleInfo = null;
  public QBGGiftAccountInfo giftAccount = null;
  public String gameId = "";
  public String extra = "";

  @Override
  public void readFrom(JceInputStream input) {
    reqHead = (QBGGiftReqHead)input.read(defaultReqHead, 0, true);
    gameRoleInfo = (QBGGameRoleInfo)input.read(defaultRoleInfo, 1, true);
    giftAccount = (QBGGiftAccountInfo)input.read(defaultAccountInfo, 2, true);
    gameId = input.readString(3, true);
    extra = input.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(reqHead, 0);
    output.write(gameRoleInfo, 1);
    output.write(giftAccount, 2);
    output.write(gameId, 3);
    if (null != extra) {
      output.write(extra, 4);
    }
  }

  /**
   * These static instances only tell the reader which struct types to build for tags 0 to 2.
   */
  static QBGGiftReqHead defaultReqHead = new QBGGiftReqHead();
  static QBGGameRoleInfo defaultRoleInfo = new QBGGameRoleInfo();
  static QBGGiftAccountInfo defaultAccountInfo = new QBGGiftAccountInfo();
}
