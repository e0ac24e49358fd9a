/*
 * Carries a result code at JCE tag 0 and a result message at tag 1; both are required on read and
 * are written unconditionally.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitOrderRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";

  @Override
  public void readFrom(JceInputStream input) {
    // Passing resultCode selects the int read overload; the required flag makes a missing tag 0
    // fail the decode.
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
  }
}
