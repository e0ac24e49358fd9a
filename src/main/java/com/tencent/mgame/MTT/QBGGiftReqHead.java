/*
 * Heads gift requests with a required app id at tag 0 and six optional strings at tags 1 to 6.
 * QBGGameRolesReq and QBGGetGameAreaReq embed it at their tag 0.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGiftReqHead extends JceStruct {
  public String appId = "";
  public String openId = "";
  public String channelId = "";
  public String sessionToken = "";
  public String platform = "";
  public String version = "";
  public String deviceId = "";

  @Override
  public void readFrom(JceInputStream input) {
    appId = input.readString(0, true);
    // From tag 1 on, a missing field does not fail the decode.
    openId = input.readString(1, false);
    channelId = input.readString(2, false);
    sessionToken = input.readString(3, false);
    platform = input.readString(4, false);
    version = input.readString(5, false);
    deviceId = input.readString(6, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    // appId is the only field written unconditionally; the others are written only when non-null,
    // which matches their optional reads.
    output.write(appId, 0);
    if (null != openId) {
      output.write(openId, 1);
    }
    if (null != channelId) {
      output.write(channelId, 2);
    }
    if (null != sessionToken) {
      output.write(sessionToken, 3);
    }
    if (null != platform) {
      output.write(platform, 4);
    }
    if (null != version) {
      output.write(version, 5);
    }
    if (null != deviceId) {
      output.write(deviceId, 6);
    }
  }
}
