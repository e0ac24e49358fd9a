/*
 * Returns a response head at tag 0 and a required list of QBGGameArea at tag 1. Each area in the
 * list can nest channels, and each channel can nest servers.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QBGGetGameAreaRsp extends JceStruct {
  public QBGGiftRspHead rspHead = null;
  public ArrayList areas = null;

  @Override
  public void readFrom(JceInputStream input) {
    rspHead = (QBGGiftRspHead)input.read(defaultRspHead, 0, true);
    areas = (ArrayList)input.read((Object)defaultAreas, 1, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(rspHead, 0);
    output.write(areas, 1);
  }

  static QBGGiftRspHead defaultRspHead = new QBGGiftRspHead();
  /**
   * The QBGGameArea element is the type template; creating it at class load also initialises
   * QBGGameArea and its channel template.
   */
  static ArrayList defaultAreas = new ArrayList();
  static {
    defaultAreas.add(new QBGGameArea());
  }
}
