package com.tencent.mgame.MTT;

import com.wire.codec.TaggedInputStream;
import com.wire.codec.TaggedOutputStream;
import com.wire.codec.TaggedStruct;

public final class SendFeedbackResp extends TaggedStruct
{
  public int resultCode = 0;
  public String message = "";

  @Override
  public void readFrom(TaggedInputStream in)
  {
    // Tag 0 is read with the flag set to true. The message at tag 1 is optional.
    this.resultCode = in.read(this.resultCode, 0, true);
    this.message = in.readString(1, false);
  }

  @Override
  public void writeTo(TaggedOutputStream out)
  {
    out.write(this.resultCode, 0);
    if (this.message != null)
      out.write(this.message, 1);
  }
}
