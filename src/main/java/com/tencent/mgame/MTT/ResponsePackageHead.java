package com.tencent.mgame.MTT;

import com.wire.codec.TaggedInputStream;
import com.wire.codec.TaggedOutputStream;
import com.wire.codec.TaggedStruct;

/**
 * Tag numbers 0 to 3 must line up between readFrom and writeTo.
 */
public final class ResponsePackageHead extends TaggedStruct
{
  public String respMessage = "";
  public byte status = 0;
  public byte responseFlags = 0;
  public long timestamp = 0L;

  @Override
  public void readFrom(TaggedInputStream in)
  {
    this.respMessage = in.readString(0, true);
    this.status = in.read(this.status, 1, false);
    this.responseFlags = in.read(this.responseFlags, 2, false);
    this.timestamp = in.read(this.timestamp, 3, false);
  }

  @Override
  public void writeTo(TaggedOutputStream out)
  {
    out.write(this.respMessage, 0);
    out.writeByte(this.status, 1);
    out.writeByte(this.responseFlags, 2);
    // The timestamp is written as a long, not with writeByte like tags 1 and 2.
    out.write(this.timestamp, 3);
  }
}
