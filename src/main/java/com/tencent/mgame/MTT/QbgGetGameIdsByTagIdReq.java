package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGetGameIdsByTagIdReq extends h
{
  public String appId = "";
  public String openId = "";
  public int pageNo = 0;
  public int pageSize = 0;
  public String tagId = "";

  /**
   * pageNo and pageSize follow tagId at tags 3 and 4. Reader and writer must keep this order.
   */
  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
    this.tagId = in.a(2, true);
    this.pageNo = in.a(this.pageNo, 3, true);
    this.pageSize = in.a(this.pageSize, 4, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
    out.a(this.tagId, 2);
    out.a(this.pageNo, 3);
    out.a(this.pageSize, 4);
  }
}
