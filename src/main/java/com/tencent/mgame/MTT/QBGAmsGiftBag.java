/*
 * Describes a gift bag whose id, type and count at tags 0 to 2 are required, while tags 3 to 8 are
 * optional. The ints start at -1, and an optional int tag missing from the stream leaves the
 * field's current value in place. writeTo always writes the optional ints but writes strings only
 * when they are non-null.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGAmsGiftBag extends JceStruct {
  public int bagId = -1;
  public int bagType = -1;
  public int count = -1;
  public String code = "";
  public int limit = -1;
  public String name = "";
  public String description = "";
  public int status = -1;
  public String extra = "";

  @Override
  public void readFrom(JceInputStream input) {
    bagId = input.read(bagId, 0, true);
    bagType = input.read(bagType, 1, true);
    count = input.read(count, 2, true);
    // From this tag on, a missing field does not fail the decode.
    code = input.readString(3, false);
    limit = input.read(limit, 4, false);
    name = input.readString(5, false);
    description = input.readString(6, false);
    status = input.read(status, 7, false);
    extra = input.readString(8, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(bagId, 0);
    output.write(bagType, 1);
    output.write(count, 2);
    if (null != code) {
      output.write(code, 3);
    }
    output.write(limit, 4);
    if (null != name) {
      output.write(name, 5);
    }
    if (null != description) {
      output.write(description, 6);
    }
    output.write(status, 7);
    if (null != extra) {
      output.write(extra, 8);
    }
  }
}
