/*
 * JCE response to a points query. It holds the shared QbgStdRsp result struct at tag 0 and the int
 * points at tag 1; both are read as required and written in that order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQueryPointsRsp extends JceStruct
{
  // template instance telling the reader which struct type to decode
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
  public int points = 0;
  public QbgStdRsp stdRsp = null;

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.stdRsp = ((QbgStdRsp)in.read(cache_stdRsp, 0, true));
    this.points = in.read(this.points, 1, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.stdRsp, 0);
    out.write(this.points, 1);
  }
}
