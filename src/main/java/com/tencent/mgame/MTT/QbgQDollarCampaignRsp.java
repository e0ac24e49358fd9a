package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQDollarCampaignRsp extends h
{
  public int points = 0;
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void a(e in)
  {
    this.retCode = in.a(this.retCode, 0, true);
    this.retMsg = in.a(1, true);
    // points follows retCode and retMsg at tag 2. Reader and writer agree.
    this.points = in.a(this.points, 2, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.retCode, 0);
    out.a(this.retMsg, 1);
    out.a(this.points, 2);
  }
}
