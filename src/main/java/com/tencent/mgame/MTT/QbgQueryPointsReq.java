/*
 * JCE request for a points query. It carries only the shared QbgStdReq identity struct, required
 * at tag 0 in both readFrom and writeTo.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQueryPointsReq extends JceStruct
{
  // template instance telling the reader which struct type to decode
  static QbgStdReq cache_stdReq = new QbgStdReq();
  public QbgStdReq stdReq = null;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.stdReq = ((QbgStdReq)in.read(cache_stdReq, 0, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.stdReq, 0);
  }
}
