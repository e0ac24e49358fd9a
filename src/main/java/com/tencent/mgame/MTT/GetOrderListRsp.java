/*
 * Returns a result code and message at tags 0 and 1 and a required list of QbgOrder at tag 3. Tag
 * 2 is skipped by both readFrom and writeTo.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetOrderListRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList orders = null;

  @Override
  public void readFrom(JceInputStream input) {
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
    orders = (ArrayList)input.read((Object)defaultOrders, 3, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
    output.write(orders, 3);
  }

  /**
   * The single QbgOrder element is the element-type template for the list read at tag 3.
   */
  static ArrayList defaultOrders = new ArrayList();
  static {
    defaultOrders.add(new QbgOrder());
  }
}
