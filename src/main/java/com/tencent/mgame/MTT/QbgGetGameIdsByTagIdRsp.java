package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QbgGetGameIdsByTagIdRsp extends h
{
  /**
   * This is static, so every instance passes the same list to the reader. Its single element must
   * remain a QbgGameItem.
   */
  static ArrayList cache_gameItems = new ArrayList();
  public ArrayList gameItems = null;
  public int retCode = 0;
  public String retMsg = "";

  static
  {
    // sample element telling the reader which type the list holds
    QbgGameItem item = new QbgGameItem();
    cache_gameItems.add(item);
  }

  @Override
  public final void a(e in)
  {
    this.retCode = in.a(this.retCode, 0, true);
    this.retMsg = in.a(1, true);
    this.gameItems = ((ArrayList)in.a((Object)cache_gameItems, 2, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.retCode, 0);
    out.a(this.retMsg, 1);
    out.a(this.gameItems, 2);
  }
}
