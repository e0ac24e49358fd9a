/*
 * JCE request that only wraps a QbgStdReq, the shared appId and openId pair. It is a required
 * struct at tag 0, and both readFrom and writeTo use that tag.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgQueryDuibaMallUrlReq extends JceStruct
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
