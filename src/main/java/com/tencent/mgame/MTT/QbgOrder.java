package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * One exchange of the user: the order id at 0, the goods at 1 (the only nested object), the time
 * in milliseconds at 2 and the delivery status at 3.
 */
public final class QbgOrder extends h {
  public String orderId = "";
  public QbgGoods goods = null;
  public long orderTime = 0;
  public int status = 0;

  @Override
  public void a(e input) {
    orderId = input.a(0, true);
    goods = (QbgGoods)input.a(defaultGoods, 1, true);
    orderTime = input.a(orderTime, 2, true);
    status = input.a(status, 3, false);
  }

  @Override
  public void a(g output) {
    output.a(orderId, 0);
    output.a(goods, 1);
    output.a(orderTime, 2);
    output.a(status, 3);
  }

  static QbgGoods defaultGoods = new QbgGoods();
}
