package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One exchange of the user: the order id at 0, the goods at 1 (the only nested object), the time
 * in milliseconds at 2 and the delivery status at 3.
 */
public final class QbgOrder extends JceStruct {
  public String orderId = "";
  public QbgGoods goods = null;
  public long orderTime = 0;
  public int status = 0;

  @Override
  public void readFrom(JceInputStream input) {
    orderId = input.readString(0, true);
    goods = (QbgGoods)input.read(defaultGoods, 1, true);
    orderTime = input.read(orderTime, 2, true);
    status = input.read(status, 3, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(orderId, 0);
    output.write(goods, 1);
    output.write(orderTime, 2);
    output.write(status, 3);
  }

  static QbgGoods defaultGoods = new QbgGoods();
}
