/*
 * JCE response to a campaign request. It holds retCode and retMsg at tags 0 and 1 and an int
 * points at tag 2; all are required, and writeTo emits the same tags in order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQDollarCampaignRsp extends JceStruct
{
  public int points = 0;
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
    this.points = in.read(this.points, 2, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
    out.write(this.points, 2);
  }
}
