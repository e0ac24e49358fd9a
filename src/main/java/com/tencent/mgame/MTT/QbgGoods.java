package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * One goods item of the coin mall, fields 0 to 8 in declaration order in both methods. goodsType
 * 1 is Q币 sent to a QQ number; other types are sent by post. A totalCount below 0 means no limit.
 */
public final class QbgGoods extends h {
  public String goodsId = "";
  public int goodsType = 0;
  public String title = "";
  public String iconUrl = "";
  public String desc = "";
  public String intro = "";
  public int totalCount = 0;
  public int soldCount = 0;
  public int price = 0;

  @Override
  public void a(e input) {
    goodsId = input.a(0, true);
    goodsType = input.a(goodsType, 1, true);
    title = input.a(2, true);
    iconUrl = input.a(3, false);
    desc = input.a(4, false);
    intro = input.a(5, false);
    totalCount = input.a(totalCount, 6, false);
    soldCount = input.a(soldCount, 7, false);
    price = input.a(price, 8, true);
  }

  @Override
  public void a(g output) {
    output.a(goodsId, 0);
    output.a(goodsType, 1);
    output.a(title, 2);
    if (null != iconUrl) {
      output.a(iconUrl, 3);
    }
    if (null != desc) {
      output.a(desc, 4);
    }
    if (null != intro) {
      output.a(intro, 5);
    }
    output.a(totalCount, 6);
    output.a(soldCount, 7);
    output.a(price, 8);
  }
}
