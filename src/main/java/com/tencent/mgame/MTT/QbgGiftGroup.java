/*
 * JCE struct that wraps one list of QbgGift at tag 0, read as required. QbgGetGiftsInfoRsp holds
 * three lists of these groups.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgGiftGroup extends JceStruct
{
  static ArrayList cache_gifts = new ArrayList();
  public ArrayList gifts = null;

  static
  {
    // sample element telling the reader which type the list holds
    QbgGift gift = new QbgGift();
    cache_gifts.add(gift);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    // gifts stays null until this runs, and writeTo passes the list on as it is.
    this.gifts = ((ArrayList)in.read((Object)cache_gifts, 0, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.gifts, 0);
  }
}
