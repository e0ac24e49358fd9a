package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Where an order is delivered: the buyer's account id at 0, then the QQ number that Q币 goods go
 * to, and the recipient, phone and address that other goods are sent to, at 1 to 4.
 */
public final class QbgAccountInfo extends h {
  public String accountId = "";
  public String qq = "";
  public String recipient = "";
  public String phone = "";
  public String address = "";

  @Override
  public void a(e input) {
    accountId = input.a(0, true);
    qq = input.a(1, false);
    recipient = input.a(2, false);
    phone = input.a(3, false);
    address = input.a(4, false);
  }

  @Override
  public void a(g output) {
    output.a(accountId, 0);
    if (null != qq) {
      output.a(qq, 1);
    }
    if (null != recipient) {
      output.a(recipient, 2);
    }
    if (null != phone) {
      output.a(phone, 3);
    }
    if (null != address) {
      output.a(address, 4);
    }
  }
}
