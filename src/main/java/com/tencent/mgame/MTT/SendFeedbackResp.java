/*
 * Feedback reply made of a required integer result at tag 0 and an optional message string at tag
 * 1, which writeTo leaves out when it is null.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendFeedbackResp extends JceStruct
{
  public int resultCode = 0;
  public String message = "";

  @Override
  public void readFrom(JceInputStream in)
  {
    this.resultCode = in.read(this.resultCode, 0, true);
    this.message = in.readString(1, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.resultCode, 0);
    if (this.message != null)
      out.write(this.message, 1);
  }
}
