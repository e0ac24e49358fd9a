/*
 * JCE struct carrying a CD key, with cdKeyId at tag 0 and code at tag 1. Both are read as required
 * and written in the same tag order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgCdKey extends JceStruct
{
  public String code = "";
  public int cdKeyId = 0;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.cdKeyId = in.read(this.cdKeyId, 0, true);
    this.code = in.readString(1, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.cdKeyId, 0);
    out.write(this.code, 1);
  }
}
