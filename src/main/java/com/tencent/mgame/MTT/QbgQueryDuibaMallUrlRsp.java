/*
 * JCE response holding the shared QbgStdRsp result at tag 0 and a required mallUrl string at tag
 * 1. The nested struct is read first, in line with its lower tag.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQueryDuibaMallUrlRsp extends JceStruct
{
  // template instance telling the reader which struct type to decode
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
  public String mallUrl = "";
  public QbgStdRsp stdRsp = null;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.stdRsp = ((QbgStdRsp)in.read(cache_stdRsp, 0, true));
    this.mallUrl = in.readString(1, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.stdRsp, 0);
    out.write(this.mallUrl, 1);
  }
}
