package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGetCdKeyRsp extends h
{
  // template instance telling the reader which struct type to decode
  static QbgCdKey cache_cdKey = new QbgCdKey();
  public QbgCdKey cdKey = null;
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void a(e in)
  {
    this.retCode = in.a(this.retCode, 0, true);
    this.retMsg = in.a(1, true);
    // cdKey stays null until this read. The writer passes it at tag 2 even when it is null.
    this.cdKey = ((QbgCdKey)in.a(cache_cdKey, 2, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.retCode, 0);
    out.a(this.retMsg, 1);
    out.a(this.cdKey, 2);
  }
}
