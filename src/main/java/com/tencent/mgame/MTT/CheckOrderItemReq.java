/*
 * Holds an order id, item id and account id for an order-item check, each a required string bound
 * to JCE tags 0, 1 and 2, which readFrom and writeTo use in the same order.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CheckOrderItemReq extends JceStruct {
  public String orderId = "";
  public String itemId = "";
  public String accountId = "";

  @Override
  public void readFrom(JceInputStream input) {
    // Every read is required, so a stream lacking any of these three tags fails to decode.
    orderId = input.readString(0, true);
    itemId = input.readString(1, true);
    accountId = input.readString(2, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(orderId, 0);
    output.write(itemId, 1);
    output.write(accountId, 2);
  }
}
