package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One goods item of the coin mall, fields 0 to 8 in declaration order in both methods. goodsType
 * 1 is Q币 sent to a QQ number; other types are sent by post. A totalCount below 0 means no limit.
 */
public final class QbgGoods extends JceStruct {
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
  public void readFrom(JceInputStream input) {
    goodsId = input.readString(0, true);
    goodsType = input.read(goodsType, 1, true);
    title = input.readString(2, true);
    iconUrl = input.readString(3, false);
    desc = input.readString(4, false);
    intro = input.readString(5, false);
    totalCount = input.read(totalCount, 6, false);
    soldCount = input.read(soldCount, 7, false);
    price = input.read(price, 8, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(goodsId, 0);
    output.write(goodsType, 1);
    output.write(title, 2);
    if (null != iconUrl) {
      output.write(iconUrl, 3);
    }
    if (null != desc) {
      output.write(desc, 4);
    }
    if (null != intro) {
      output.write(intro, 5);
    }
    output.write(totalCount, 6);
    output.write(soldCount, 7);
    output.write(price, 8);
  }
}
