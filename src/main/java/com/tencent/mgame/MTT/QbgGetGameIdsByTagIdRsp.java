/*
 * JCE response listing the games for a tag. It holds retCode and retMsg at tags 0 and 1 and a list
 * of QbgGameItem at tag 2, all read as required.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgGetGameIdsByTagIdRsp extends JceStruct
{
  static ArrayList cache_gameItems = new ArrayList();
  public ArrayList gameItems = null;
  public int retCode = 0;
  public String retMsg = "";

  static
  {
    // sample element telling the reader which type the list holds
    QbgGameItem item = new QbgGameItem();
    cache_gameItems.add(item);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
    // The cast is needed because this read overload returns Object. gameItems stays null until
    // readFrom runs or a caller sets it.
    this.gameItems = ((ArrayList)in.read((Object)cache_gameItems, 2, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
    out.write(this.gameItems, 2);
  }
}
