package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGGameRolesRsp extends h {
  public QBGGiftRspHead rspHead = null;
  public ArrayList roles = null;

  @Override
  public void a(e input) {
    rspHead = (QBGGiftRspHead)input.a(defaultRspHead, 0, true);
    roles = (ArrayList)input.a((Object)defaultRoles, 1, true);
  }

  @Override
  public void a(g output) {
    output.a(rspHead, 0);
    output.a(roles, 1);
  }

  /**
   * Shared samples: one rspHead and a list holding one QBGGameRole, used by every read.
   */
  static QBGGiftRspHead defaultRspHead = new QBGGiftRspHead();
  static ArrayList defaultRoles = new ArrayList();
  static {
    defaultRoles.add(new QBGGameRole());
  }
}
