package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGetGiftsInfoReq extends h
{
  public String appId = "";
  public String openId = "";
  public int pageNo = 0;
  public int pageSize = 0;
  public int status = 0;

  /**
   * status sits last at tag 4, after paging at tags 2 and 3. The writer uses the same numbering.
   */
  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
    this.pageNo = in.a(this.pageNo, 2, true);
    this.pageSize = in.a(this.pageSize, 3, true);
    this.status = in.a(this.status, 4, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
    out.a(this.pageNo, 2);
    out.a(this.pageSize, 3);
    out.a(this.status, 4);
  }
}
