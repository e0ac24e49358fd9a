/*
 * JCE request for the content of one tab. appId and openId sit at tags 0 and 1 and the int tabType
 * at tag 2; all are read as required and written back in the same tag order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGetTabDataReq extends JceStruct
{
  static int cache_tabType = 0;
  public String appId = "";
  public String openId = "";
  public int tabType = 0;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
    this.tabType = in.read(this.tabType, 2, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
    out.write(this.tabType, 2);
  }
}
