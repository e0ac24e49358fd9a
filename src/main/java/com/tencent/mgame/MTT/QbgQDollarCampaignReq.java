/*
 * JCE request tied to one campaign. appId, openId, campaignId and channel are strings at tags 0 to
 * 3; all are read as required and written back in the same tag order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQDollarCampaignReq extends JceStruct
{
  public String appId = "";
  public String campaignId = "";
  public String channel = "";
  public String openId = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
    this.campaignId = in.readString(2, true);
    this.channel = in.readString(3, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
    out.write(this.campaignId, 2);
    out.write(this.channel, 3);
  }
}
