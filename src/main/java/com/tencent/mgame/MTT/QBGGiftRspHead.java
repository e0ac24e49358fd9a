package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Head of the game-gift replies (game areas, roles, the claim): resultCode at 0, message at 1.
 * message is read with false and written only when non-null.
 */
public final class QBGGiftRspHead extends JceStruct {
  public int resultCode = 0;
  public String message = "";

  @Override
  public void readFrom(JceInputStream input) {
    resultCode = input.read(resultCode, 0, true);
    message = input.readString(1, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    if (null != message) {
      output.write(message, 1);
    }
  }
}
