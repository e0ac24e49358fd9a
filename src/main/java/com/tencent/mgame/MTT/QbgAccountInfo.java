package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where an order is delivered: the buyer's account id at 0, then the QQ number that Q币 goods go
 * to, and the recipient, phone and address that other goods are sent to, at 1 to 4.
 */
public final class QbgAccountInfo extends JceStruct {
  public String accountId = "";
  public String qq = "";
  public String recipient = "";
  public String phone = "";
  public String address = "";

  @Override
  public void readFrom(JceInputStream input) {
    accountId = input.readString(0, true);
    qq = input.readString(1, false);
    recipient = input.readString(2, false);
    phone = input.readString(3, false);
    address = input.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(accountId, 0);
    if (null != qq) {
      output.write(qq, 1);
    }
    if (null != recipient) {
      output.write(recipient, 2);
    }
    if (null != phone) {
      output.write(phone, 3);
    }
    if (null != address) {
      output.write(address, 4);
    }
  }
}
