/*
 * Describes a game area by a required id at tag 0 and an optional list of QBGGameAreaChannelInfo
 * at tag 1.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGGameArea extends JceStruct {
  public String areaId = "";
  public ArrayList channels = null;

  @Override
  public void readFrom(JceInputStream input) {
    areaId = input.readString(0, true);
    channels = (ArrayList)input.read((Object)defaultChannels, 1, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(areaId, 0);
    // Skipping a null list leaves tag 1 out of the output, which the optional read on the other
    // side accepts.
    if (null != channels) {
      output.write(channels, 1);
    }
  }

  static ArrayList defaultChannels = new ArrayList();
  static {
    defaultChannels.add(new QBGGameAreaChannelInfo());
  }
}
