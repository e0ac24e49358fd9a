/*
 * Describes one server by a required id and name at JCE tags 0 and 1; it is the innermost element
 * of the area and channel nesting.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QBGGameAreaServerInfo extends JceStruct {
  public String serverId = "";
  public String serverName = "";

  @Override
  public void readFrom(JceInputStream input) {
    serverId = input.readString(0, true);
    serverName = input.readString(1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(serverId, 0);
    output.write(serverName, 1);
  }
}
