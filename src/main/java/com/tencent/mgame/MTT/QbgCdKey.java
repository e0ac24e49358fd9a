package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgCdKey extends h
{
  public String code = "";
  public int cdKeyId = 0;

  /**
   * Reader and writer share tags 0 and 1; keep them in step.
   */
  @Override
  public final void a(e in)
  {
    this.cdKeyId = in.a(this.cdKeyId, 0, true);
    this.code = in.a(1, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.cdKeyId, 0);
    out.a(this.code, 1);
  }
}
