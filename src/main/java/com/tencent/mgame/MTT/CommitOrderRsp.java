package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Same layout as CheckOrderItemRsp: resultCode at 0, resultMessage at 1.
 */
public final class CommitOrderRsp extends h {
  public int resultCode = 0;
  public String resultMessage = "";

  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    resultMessage = input.a(1, true);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    output.a(resultMessage, 1);
  }
}
