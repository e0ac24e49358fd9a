/*
 * Response header read and written under JCE tags 0 to 3. On read, only the message string at tag
 * 0 is required, and status, flags and timestamp keep their current values when their tags are
 * absent.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResponsePackageHead extends JceStruct
{
  public String respMessage = "";
  public byte status = 0;
  public byte responseFlags = 0;
  public long timestamp = 0L;

  @Override
  public void readFrom(JceInputStream in)
  {
    this.respMessage = in.readString(0, true);
    this.status = in.read(this.status, 1, false);
    this.responseFlags = in.read(this.responseFlags, 2, false);
    this.timestamp = in.read(this.timestamp, 3, false);
  }

  @Override
  public void writeTo(JceOutputStream out)
  {
    out.write(this.respMessage, 0);
    out.write(this.status, 1);
    out.write(this.responseFlags, 2);
    out.write(this.timestamp, 3);
  }
}
