package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Only appId and openId, at 0 and 1, both read with true.
 */
public final class QBGActivityInfoReq extends h {
  public String appId = "";
  public String openId = "";

  @Override
  public void a(e input) {
    appId = input.a(0, true);
    openId = input.a(1, true);
  }

  @Override
  public void a(g output) {
    output.a(appId, 0);
    output.a(openId, 1);
  }
}
