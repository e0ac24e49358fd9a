package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Identical in numbers and types to GetMallGoodsListReq; a change to one does not carry to the
 * other.
 */
public final class GetOrderListReq extends h {
  public String appId = "";
  public String openId = "";
  public int pageIndex = 0;
  public int pageSize = 0;

  @Override
  public void a(e input) {
    appId = input.a(0, true);
    openId = input.a(1, true);
    pageIndex = input.a(pageIndex, 2, true);
    pageSize = input.a(pageSize, 3, true);
  }

  @Override
  public void a(g output) {
    output.a(appId, 0);
    output.a(openId, 1);
    output.a(pageIndex, 2);
    output.a(pageSize, 3);
  }
}
