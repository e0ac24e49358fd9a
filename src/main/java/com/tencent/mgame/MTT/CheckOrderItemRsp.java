/*
 * Carries a result code at JCE tag 0 and a result message at tag 1; both are required when
 * decoding and are always written.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckOrderItemRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";

  @Override
  public void readFrom(JceInputStream input) {
    // The current field value is passed only to pick the int overload; because the tag is
    // required, a missing value fails rather than falling back to it.
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
  }
}
