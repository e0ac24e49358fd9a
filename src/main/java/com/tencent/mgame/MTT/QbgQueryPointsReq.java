package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQueryPointsReq extends h
{
  // template instance telling the reader which struct type to decode
  static QbgStdReq cache_stdReq = new QbgStdReq();
  public QbgStdReq stdReq = null;

  @Override
  public final void a(e in)
  {
    this.stdReq = ((QbgStdReq)in.a(cache_stdReq, 0, true));
  }

  @Override
  public final void a(g out)
  {
    // Writes the nested request struct at tag 0, even when stdReq is null.
    out.a(this.stdReq, 0);
  }
}
