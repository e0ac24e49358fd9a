package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Two strings, serverId at 0 and serverName at 1, both read with true.
 */
public final class QBGGameAreaServerInfo extends h {
  public String serverId = "";
  public String serverName = "";

  @Override
  public void a(e input) {
    serverId = input.a(0, true);
    serverName = input.a(1, true);
  }

  @Override
  public void a(g output) {
    output.a(serverId, 0);
    output.a(serverName, 1);
  }
}
