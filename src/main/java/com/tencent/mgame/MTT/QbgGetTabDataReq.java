package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGetTabDataReq extends h
{
  static int cache_tabType = 0;
  public String appId = "";
  public String openId = "";
  public int tabType = 0;

  /**
   * Reads appId, openId and tabType at tags 0 to 2, matching the writer's order.
   */
  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
    this.tabType = in.a(this.tabType, 2, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
    out.a(this.tabType, 2);
  }
}
