/*
 * JCE response to a CD key request. It holds retCode and retMsg at tags 0 and 1, then a nested
 * QbgCdKey struct at tag 2, and all three are read as required.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGetCdKeyRsp extends JceStruct
{
  // template instance telling the reader which struct type to decode
  static QbgCdKey cache_cdKey = new QbgCdKey();
  public QbgCdKey cdKey = null;
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
    this.cdKey = ((QbgCdKey)in.read(cache_cdKey, 2, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
    out.write(this.cdKey, 2);
  }
}
