package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QBGGameAreaChannelInfo extends h {
  static int defaultChannelId = 0;
  static int defaultChannelType = 0;
  public int channelId = 0;
  public int channelType = 0;
  public ArrayList servers = null;

  @Override
  public void a(e input) {
    channelId = input.a(channelId, 0, true);
    channelType = input.a(channelType, 1, true);
    servers = (ArrayList)input.a((Object)defaultServers, 2, false);
  }

  /**
   * servers is read with false and written only when non-null. Its sample nests a
   * QBGGameAreaServerInfo, giving area, channel, server nesting.
   */
  @Override
  public void a(g output) {
    output.a(channelId, 0);
    output.a(channelType, 1);
    if (null != servers) {
      output.a(servers, 2);
    }
  }

  static ArrayList defaultServers = new ArrayList();
  static {
    defaultServers.add(new QBGGameAreaServerInfo());
  }
}
