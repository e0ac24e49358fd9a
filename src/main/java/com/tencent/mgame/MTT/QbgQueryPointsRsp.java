package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQueryPointsRsp extends h
{
  // template instance telling the reader which struct type to decode
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
  public int points = 0;
  public QbgStdRsp stdRsp = null;

  @Override
  public final void a(e in)
  {
    // The nested stdRsp at tag 0 is read before points at tag 1, matching the writer.
    this.stdRsp = ((QbgStdRsp)in.a(cache_stdRsp, 0, true));
    this.points = in.a(this.points, 1, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.stdRsp, 0);
    out.a(this.points, 1);
  }
}
