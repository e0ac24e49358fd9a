/*
 * Carries the data for committing an order, with seven required strings at JCE tags 0 to 6 and a
 * nested account struct at tag 7. readFrom and writeTo walk the tags in the same ascending order,
 * and the nested struct is decoded against a shared static prototype.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitOrderReq extends JceStruct {
  public String orderId = "";
  public String itemId = "";
  public String productId = "";
  public String channelId = "";
  public String serverId = "";
  public String roleId = "";
  public String payToken = "";
  public QbgAccountInfo accountInfo = null;

  @Override
  public void readFrom(JceInputStream input) {
    orderId = input.readString(0, true);
    itemId = input.readString(1, true);
    productId = input.readString(2, true);
    channelId = input.readString(3, true);
    serverId = input.readString(4, true);
    roleId = input.readString(5, true);
    payToken = input.readString(6, true);
    // defaultAccountInfo only tells the reader which struct type to build for tag 7; the result is
    // cast back to QbgAccountInfo.
    accountInfo = (QbgAccountInfo)input.read(defaultAccountInfo, 7, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(orderId, 0);
    output.write(itemId, 1);
    output.write(productId, 2);
    output.write(channelId, 3);
    output.write(serverId, 4);
    output.write(roleId, 5);
    output.write(payToken, 6);
    output.write(accountInfo, 7);
  }

  /**
   * Static initialisation runs when the class loads, so this prototype exists before any readFrom
   * call even though it is declared last.
   */
  static QbgAccountInfo defaultAccountInfo = new QbgAccountInfo();
}
