package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGetCdKeyReq extends h
{
  public String appId = "";
  public int source = 0;
  public String openId = "";

  /**
   * Tag order differs from field order: appId is 0, openId is 1, source is 2. The writer matches.
   */
  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
    this.source = in.a(this.source, 2, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
    out.a(this.source, 2);
  }
}
