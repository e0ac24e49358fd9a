package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGGetGameAreaReq extends h {
  public QBGGiftReqHead reqHead = null;
  public ArrayList areaIds = null;

  @Override
  public void a(e input) {
    reqHead = (QBGGiftReqHead)input.a(defaultReqHead, 0, true);
    areaIds = (ArrayList)input.a((Object)defaultAreaIds, 1, true);
  }

  @Override
  public void a(g output) {
    output.a(reqHead, 0);
    output.a(areaIds, 1);
  }

  static QBGGiftReqHead defaultReqHead = new QBGGiftReqHead();
  /**
   * Sample list holding one empty string, passed to the read of areaIds at number 1.
   */
  static ArrayList defaultAreaIds = new ArrayList();
  static {
    defaultAreaIds.add("");
  }
}
