package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Head of the game-gift replies (game areas, roles, the claim): resultCode at 0, message at 1.
 * message is read with false and written only when non-null.
 */
public final class QBGGiftRspHead extends h {
  public int resultCode = 0;
  public String message = "";

  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    message = input.a(1, false);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    if (null != message) {
      output.a(message, 1);
    }
  }
}
