package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGGetGameAreaRsp extends h {
  public QBGGiftRspHead rspHead = null;
  public ArrayList areas = null;

  @Override
  public void a(e input) {
    rspHead = (QBGGiftRspHead)input.a(defaultRspHead, 0, true);
    areas = (ArrayList)input.a((Object)defaultAreas, 1, true);
  }

  @Override
  public void a(g output) {
    output.a(rspHead, 0);
    output.a(areas, 1);
  }

  static QBGGiftRspHead defaultRspHead = new QBGGiftRspHead();
  /**
   * Sample list holding one QBGGameArea, which itself nests channel and server samples.
   */
  static ArrayList defaultAreas = new ArrayList();
  static {
    defaultAreas.add(new QBGGameArea());
  }
}
