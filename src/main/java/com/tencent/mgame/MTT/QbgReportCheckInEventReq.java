package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgReportCheckInEventReq extends h
{
  // template instance telling the reader which struct type to decode
  static QbgStdReq cache_stdReq = new QbgStdReq();
  public QbgStdReq stdReq = null;

  @Override
  public final void a(e in)
  {
    // The whole request is the nested QbgStdReq at tag 0.
    this.stdReq = ((QbgStdReq)in.a(cache_stdReq, 0, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.stdReq, 0);
  }
}
