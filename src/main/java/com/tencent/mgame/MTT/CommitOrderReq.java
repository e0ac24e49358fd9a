package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Fields use numbers 0 to 7 in the same order in both methods; accountInfo, at 7, is the only
 * nested object.
 */
public final class CommitOrderReq extends h {
  public String orderId = "";
  public String itemId = "";
  public String productId = "";
  public String channelId = "";
  public String serverId = "";
  public String roleId = "";
  public String payToken = "";
  public QbgAccountInfo accountInfo = null;

  @Override
  public void a(e input) {
    orderId = input.a(0, true);
    itemId = input.a(1, true);
    productId = input.a(2, true);
    channelId = input.a(3, true);
    serverId = input.a(4, true);
    roleId = input.a(5, true);
    payToken = input.a(6, true);
    // defaultAccountInfo is declared last but, being static, is set when the class loads, before
    // any read can run.
    accountInfo = (QbgAccountInfo)input.a(defaultAccountInfo, 7, true);
  }

  @Override
  public void a(g output) {
    output.a(orderId, 0);
    output.a(itemId, 1);
    output.a(productId, 2);
    output.a(channelId, 3);
    output.a(serverId, 4);
    output.a(roleId, 5);
    output.a(payToken, 6);
    output.a(accountInfo, 7);
  }

  static QbgAccountInfo defaultAccountInfo = new QbgAccountInfo();
}
