/*
 * Auth request carrying a required code string at tag 0 and an optional state string at tag 1;
 * writeTo leaves a null state out of the encoding.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthRequest extends JceStruct
{
  public String authCode = "";
  public String state = "";

  @Override
  public void readFrom(JceInputStream in)
  {
    this.authCode = in.readString(0, true);
    this.state = in.readString(1, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.authCode, 0);
    if (this.state != null)
      out.write(this.state, 1);
  }
}
