package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGGameArea extends h {
  public String areaId = "";
  public ArrayList channels = null;

  @Override
  public void a(e input) {
    areaId = input.a(0, true);
    channels = (ArrayList)input.a((Object)defaultChannels, 1, false);
  }

  /**
   * channels is read with false and written only when non-null; areaId is always written.
   */
  @Override
  public void a(g output) {
    output.a(areaId, 0);
    if (null != channels) {
      output.a(channels, 1);
    }
  }

  static ArrayList defaultChannels = new ArrayList();
  static {
    defaultChannels.add(new QBGGameAreaChannelInfo());
  }
}
