/*
 * JCE request for a CD key, made of appId, openId and source at tags 0 to 2. All three are read as
 * required, and writeTo emits them in the same tag order, so both methods must change together.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGetCdKeyReq extends JceStruct
{
  public String appId = "";
  public int source = 0;
  public String openId = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
    this.source = in.read(this.source, 2, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
    out.write(this.source, 2);
  }
}
