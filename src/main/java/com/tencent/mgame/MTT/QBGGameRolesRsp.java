/*
 * Returns a response head at tag 0 and a required list of QBGGameRole at tag 1; both are decoded
 * against static templates.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGGameRolesRsp extends JceStruct {
  public QBGGiftRspHead rspHead = null;
  public ArrayList roles = null;

  @Override
  public void readFrom(JceInputStream input) {
    rspHead = (QBGGiftRspHead)input.read(defaultRspHead, 0, true);
    roles = (ArrayList)input.read((Object)defaultRoles, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(rspHead, 0);
    output.write(roles, 1);
  }

  static QBGGiftRspHead defaultRspHead = new QBGGiftRspHead();
  /**
   * The single QBGGameRole element marks the element type for the role list.
   */
  static ArrayList defaultRoles = new ArrayList();
  static {
    defaultRoles.add(new QBGGameRole());
  }
}
