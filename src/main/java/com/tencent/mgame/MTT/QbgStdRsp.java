/*
 * Shared JCE result struct with retCode at tag 0 and retMsg at tag 1, both required. Several
 * responses embed it as their first field.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgStdRsp extends JceStruct
{
  public int retCode = 0;
  public String retMsg = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
  }
}
