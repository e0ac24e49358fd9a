package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class GetOrderListRsp extends h {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList orders = null;

  /**
   * As in GetMallGoodsListRsp, number 2 is skipped in both methods; orders sits at 3.
   */
  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    resultMessage = input.a(1, true);
    orders = (ArrayList)input.a((Object)defaultOrders, 3, true);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    output.a(resultMessage, 1);
    output.a(orders, 3);
  }

  static ArrayList defaultOrders = new ArrayList();
  static {
    defaultOrders.add(new QbgOrder());
  }
}
