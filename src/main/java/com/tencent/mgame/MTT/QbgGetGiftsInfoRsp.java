/*
 * JCE response to a gift query. retCode, retMsg and totalCount sit at tags 0 to 2, then three
 * lists of QbgGiftGroup for recommended, hot and new groups at tags 3 to 5. readFrom and writeTo
 * walk the tags in the same order, and every field is read as required.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgGetGiftsInfoRsp extends JceStruct
{
  /**
   * Assigned in the static block rather than here, as cache_newGroups is. Only
   * cache_recommendGroups is created where it is declared.
   */
  static ArrayList cache_hotGroups;
  static ArrayList cache_newGroups;
  static ArrayList cache_recommendGroups = new ArrayList();
  public ArrayList hotGroups = null;
  public ArrayList newGroups = null;
  public ArrayList recommendGroups = null;
  public int retCode = 0;
  public String retMsg = "";
  public int totalCount = 0;

  static
  {
    // sample elements telling the reader which type each list holds
    QbgGiftGroup group1 = new QbgGiftGroup();
    cache_recommendGroups.add(group1);
    cache_hotGroups = new ArrayList();
    QbgGiftGroup group2 = new QbgGiftGroup();
    cache_hotGroups.add(group2);
    cache_newGroups = new ArrayList();
    QbgGiftGroup group3 = new QbgGiftGroup();
    cache_newGroups.add(group3);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
    // totalCount is read from its own tag and is not worked out from the sizes of the lists below.
    this.totalCount = in.read(this.totalCount, 2, true);
    this.recommendGroups = ((ArrayList)in.read((Object)cache_recommendGroups, 3, true));
    this.hotGroups = ((ArrayList)in.read((Object)cache_hotGroups, 4, true));
    this.newGroups = ((ArrayList)in.read((Object)cache_newGroups, 5, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
    out.write(this.totalCount, 2);
    out.write(this.recommendGroups, 3);
    out.write(this.hotGroups, 4);
    out.write(this.newGroups, 5);
  }
}
