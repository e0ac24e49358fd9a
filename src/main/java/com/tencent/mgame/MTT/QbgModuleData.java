/*
 * JCE struct for one module of a tab. It holds a required QbgModuleHeader at tag 0, then optional
 * lists of games, banners and tags at tags 1 to 3. readFrom reads the lists with false and writeTo
 * skips any list that is null, so a module may carry any subset of the three.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgModuleData extends JceStruct
{
  /**
   * Filled in the static block after cache_gameItems, as cache_tagItems also is.
   */
  static ArrayList cache_bannerItems;
  static ArrayList cache_gameItems = new ArrayList();
  static QbgModuleHeader cache_header = new QbgModuleHeader();
  static ArrayList cache_tagItems;
  public ArrayList bannerItems = null;
  public ArrayList gameItems = null;
  public QbgModuleHeader header = null;
  public ArrayList tagItems = null;

  static
  {
    // sample elements telling the reader which type each list holds
    QbgGameItem gameItem = new QbgGameItem();
    cache_gameItems.add(gameItem);
    cache_bannerItems = new ArrayList();
    QbgBannerItem bannerItem = new QbgBannerItem();
    cache_bannerItems.add(bannerItem);
    cache_tagItems = new ArrayList();
    QbgTagItem tagItem = new QbgTagItem();
    cache_tagItems.add(tagItem);
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.header = ((QbgModuleHeader)in.read(cache_header, 0, true));
    this.gameItems = ((ArrayList)in.read((Object)cache_gameItems, 1, false));
    this.bannerItems = ((ArrayList)in.read((Object)cache_bannerItems, 2, false));
    this.tagItems = ((ArrayList)in.read((Object)cache_tagItems, 3, false));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    // header is written without a null check because readFrom requires tag 0.
    out.write(this.header, 0);
    if (this.gameItems != null)
      out.write(this.gameItems, 1);
    if (this.bannerItems != null)
      out.write(this.bannerItems, 2);
    if (this.tagItems != null)
      out.write(this.tagItems, 3);
  }
}
