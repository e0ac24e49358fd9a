package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgQDollarCampaignReq extends h
{
  public String appId = "";
  public String campaignId = "";
  public String channel = "";
  public String openId = "";

  /**
   * campaignId and channel follow the common appId and openId pair, at tags 2 and 3.
   */
  @Override
  public final void a(e in)
  {
    this.appId = in.a(0, true);
    this.openId = in.a(1, true);
    this.campaignId = in.a(2, true);
    this.channel = in.a(3, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.appId, 0);
    out.a(this.openId, 1);
    out.a(this.campaignId, 2);
    out.a(this.channel, 3);
  }
}
