/*
 * Returns a result code and message at tags 0 and 1 and a required list of QBGActivityInfo at tag
 * 2.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGActivityInfoRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList infos = null;

  @Override
  public void readFrom(JceInputStream input) {
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
    infos = (ArrayList)input.read((Object)defaultInfos, 2, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
    output.write(infos, 2);
  }

  /**
   * The one QBGActivityInfo element serves as the type template when tag 2 is decoded.
   */
  static ArrayList defaultInfos = new ArrayList();
  static {
    defaultInfos.add(new QBGActivityInfo());
  }
}
