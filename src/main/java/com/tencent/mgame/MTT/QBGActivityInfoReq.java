/*
 * Requests activity info for an app id at tag 0 and an open id at tag 1; both are required strings
 * and are always written.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGActivityInfoReq extends JceStruct {
  public String appId = "";
  public String openId = "";

  @Override
  public void readFrom(JceInputStream input) {
    appId = input.readString(0, true);
    openId = input.readString(1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(appId, 0);
    output.write(openId, 1);
  }
}
