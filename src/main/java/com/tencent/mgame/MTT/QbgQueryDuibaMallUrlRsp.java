package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQueryDuibaMallUrlRsp extends h
{
  // template instance telling the reader which struct type to decode
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
  public String mallUrl = "";
  public QbgStdRsp stdRsp = null;

  @Override
  public final void a(e in)
  {
    // The nested stdRsp comes first at tag 0, before mallUrl at tag 1.
    this.stdRsp = ((QbgStdRsp)in.a(cache_stdRsp, 0, true));
    this.mallUrl = in.a(1, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.stdRsp, 0);
    out.a(this.mallUrl, 1);
  }
}
