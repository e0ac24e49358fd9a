/*
 * Requests game areas with a request head at tag 0 and a required list of area id strings at tag
 * 1.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGGetGameAreaReq extends JceStruct {
  public QBGGiftReqHead reqHead = null;
  public ArrayList areaIds = null;

  @Override
  public void readFrom(JceInputStream input) {
    reqHead = (QBGGiftReqHead)input.read(defaultReqHead, 0, true);
    areaIds = (ArrayList)input.read((Object)defaultAreaIds, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(reqHead, 0);
    output.write(areaIds, 1);
  }

  static QBGGiftReqHead defaultReqHead = new QBGGiftReqHead();
  /**
   * The empty-string element makes the reader treat tag 1 as a list of strings.
   */
  static ArrayList defaultAreaIds = new ArrayList();
  static {
    defaultAreaIds.add("");
  }
}
