/*
 * JCE request for a page of games under one tag. appId, openId and tagId sit at tags 0 to 2, then
 * pageNo and pageSize at tags 3 and 4; all are read as required and written in that order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGetGameIdsByTagIdReq extends JceStruct
{
  public String appId = "";
  public String openId = "";
  public int pageNo = 0;
  public int pageSize = 0;
  public String tagId = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.appId = in.readString(0, true);
    this.openId = in.readString(1, true);
    this.tagId = in.readString(2, true);
    this.pageNo = in.read(this.pageNo, 3, true);
    this.pageSize = in.read(this.pageSize, 4, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.appId, 0);
    out.write(this.openId, 1);
    out.write(this.tagId, 2);
    out.write(this.pageNo, 3);
    out.write(this.pageSize, 4);
  }
}
