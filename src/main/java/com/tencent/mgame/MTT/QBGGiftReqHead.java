package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QBGGiftReqHead extends h {
  public String appId = "";
  public String openId = "";
  public String channelId = "";
  public String sessionToken = "";
  public String platform = "";
  public String version = "";
  public String deviceId = "";

  /**
   * Only appId, at 0, is read with true; numbers 1 to 6 use false.
   */
  @Override
  public void a(e input) {
    appId = input.a(0, true);
    openId = input.a(1, false);
    channelId = input.a(2, false);
    sessionToken = input.a(3, false);
    platform = input.a(4, false);
    version = input.a(5, false);
    deviceId = input.a(6, false);
  }

  /**
   * appId is always written; each other field is written only when non-null.
   */
  @Override
  public void a(g output) {
    output.a(appId, 0);
    if (null != openId) {
      output.a(openId, 1);
    }
    if (null != channelId) {
      output.a(channelId, 2);
    }
    if (null != sessionToken) {
      output.a(sessionToken, 3);
    }
    if (null != platform) {
      output.a(platform, 4);
    }
    if (null != version) {
      output.a(version, 5);
    }
    if (null != deviceId) {
      output.a(deviceId, 6);
    }
  }
}
