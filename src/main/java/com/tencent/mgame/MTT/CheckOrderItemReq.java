package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Each field is read and written under the same number, 0 to 2; keep both methods in step.
 */
public final class CheckOrderItemReq extends h {
  public String orderId = "";
  public String itemId = "";
  public String accountId = "";

  @Override
  public void a(e input) {
    orderId = input.a(0, true);
    itemId = input.a(1, true);
    accountId = input.a(2, true);
  }

  @Override
  public void a(g output) {
    output.a(orderId, 0);
    output.a(itemId, 1);
    output.a(accountId, 2);
  }
}
