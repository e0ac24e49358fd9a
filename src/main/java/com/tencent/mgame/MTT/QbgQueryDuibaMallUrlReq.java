package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQueryDuibaMallUrlReq extends h
{
  // template instance telling the reader which struct type to decode
  static QbgStdReq cache_stdReq = new QbgStdReq();
  public QbgStdReq stdReq = null;

  @Override
  public final void a(e in)
  {
    // stdReq is null until read. The writer passes it at tag 0 as is.
    this.stdReq = ((QbgStdReq)in.a(cache_stdReq, 0, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.stdReq, 0);
  }
}
