package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Common retCode and retMsg pair, nested at tag 0 by several responses.
 */
public final class QbgStdRsp extends h
{
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void a(e in)
  {
    this.retCode = in.a(this.retCode, 0, true);
    this.retMsg = in.a(1, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.retCode, 0);
    out.a(this.retMsg, 1);
  }
}
