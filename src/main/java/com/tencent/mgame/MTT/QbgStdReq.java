package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Common appId and openId pair, nested at tag 0 by several requests.
 */
public final class QbgStdReq extends h
{
  public String appId = "";
  public String openId = "";

  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
  }
}
