/*
 * Shared JCE identity struct holding appId and openId at required tags 0 and 1. Several requests
 * embed it at their own tag 0.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgStdReq extends JceStruct
{
  public String appId = "";
  public String openId = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
  }
}
