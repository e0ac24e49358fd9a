package com.tencent.mgame.MTT;

import com.wire.codec.TaggedInputStream;
import com.wire.codec.TaggedOutputStream;
import com.wire.codec.TaggedStruct;

public final class WXAuthRequest extends TaggedStruct
{
  public String authCode = "";
  public String state = "";

  @Override
  public void readFrom(TaggedInputStream in)
  {
    // The auth code is read with the flag set to true. The state field is optional.
    this.authCode = in.readString(0, true);
    this.state = in.readString(1, false);
  }

  @Override
  public void writeTo(TaggedOutputStream out)
  {
    out.write(this.authCode, 0);
    // Written only when non-null, to match its optional read.
    if (this.state != null)
      out.write(this.state, 1);
  }
}
