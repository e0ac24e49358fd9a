/*
 * JCE request for a page of gifts. appId and openId sit at tags 0 and 1, and pageNo, pageSize and
 * status at tags 2 to 4; all are read as required and written in the same tag order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGetGiftsInfoReq extends JceStruct
{
  public String appId = "";
  public String openId = "";
  public int pageNo = 0;
  public int pageSize = 0;
  public int status = 0;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
    this.pageNo = in.read(this.pageNo, 2, true);
    this.pageSize = in.read(this.pageSize, 3, true);
    this.status = in.read(this.status, 4, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
    out.write(this.pageNo, 2);
    out.write(this.pageSize, 3);
    out.write(this.status, 4);
  }
}
