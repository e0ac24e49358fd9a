/*
 * Requests one page of orders for an app id and open id at tags 0 and 1, with the page index and
 * page size as required ints at tags 2 and 3.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetOrderListReq extends JceStruct {
  public String appId = "";
  public String openId = "";
  public int pageIndex = 0;
  public int pageSize = 0;

  @Override
  public void readFrom(JceInputStream input) {
    appId = input.readString(0, true);
    openId = input.readString(1, true);
    // No bounds are enforced here; the int fields pass through unchanged, including zero.
    pageIndex = input.read(pageIndex, 2, true);
    pageSize = input.read(pageSize, 3, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(appId, 0);
    output.write(openId, 1);
    output.write(pageIndex, 2);
    output.write(pageSize, 3);
  }
}
