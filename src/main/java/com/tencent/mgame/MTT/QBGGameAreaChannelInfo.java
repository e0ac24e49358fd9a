/*
 * Describes one channel within a game area, with a required int id and type at tags 0 and 1 and an
 * optional list of QBGGameAreaServerInfo at tag 2. It is the middle level of the area, channel and
 * server nesting, and each level is decoded through its list template.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGGameAreaChannelInfo extends JceStruct {
  static int defaultChannelId = 0;
  static int defaultChannelType = 0;
  public int channelId = 0;
  public int channelType = 0;
  public ArrayList servers = null;

  @Override
  public void readFrom(JceInputStream input) {
    channelId = input.read(channelId, 0, true);
    channelType = input.read(channelType, 1, true);
    servers = (ArrayList)input.read((Object)defaultServers, 2, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(channelId, 0);
    output.write(channelType, 1);
    if (null != servers) {
      output.write(servers, 2);
    }
  }

  /**
   * One QBGGameAreaServerInfo element sets the element type for the list at tag 2.
   */
  static ArrayList defaultServers = new ArrayList();
  static {
    defaultServers.add(new QBGGameAreaServerInfo());
  }
}
