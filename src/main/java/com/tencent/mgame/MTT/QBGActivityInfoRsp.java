package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGActivityInfoRsp extends h {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList infos = null;

  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    resultMessage = input.a(1, true);
    infos = (ArrayList)input.a((Object)defaultInfos, 2, true);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    output.a(resultMessage, 1);
    output.a(infos, 2);
  }

  /**
   * Shared sample list with one QBGActivityInfo, passed to the read of infos at number 2.
   */
  static ArrayList defaultInfos = new ArrayList();
  static {
    defaultInfos.add(new QBGActivityInfo());
  }
}
