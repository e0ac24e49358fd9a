package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgGift extends JceStruct
{
  /**
   * The element is a String, matching the list of strings held in images.
   */
  static ArrayList cache_images = new ArrayList();
  public int count = 0;
  public String description = "";
  public String detailUrl = "";
  public String endTime = "";
  public String extra = "";
  public int giftId = 0;
  public String iconUrl_ = "";
  public ArrayList images = null;
  public String link = "";
  public int limit = 0;
  public String name = "";
  public String startTime = "";
  public String tag_ = "";
  /**
   * Name of the game the gift is for (iconUrl_ holds its id).
   */
  public String gameName = "";

  static
  {
    // sample element telling the reader which type the list holds
    cache_images.add("");
  }

  /**
   * The first thirteen fields are read with true at tags 0 to 12, extra after images at 11.
   * gameName, at 13, is read with false.
   */
  @Override
  public final void readFrom(JceInputStream in)
  {
    this.giftId = in.read(this.giftId, 0, true);
    this.name = in.readString(1, true);
    this.iconUrl_ = in.readString(2, true);
    this.description = in.readString(3, true);
    this.link = in.readString(4, true);
    this.tag_ = in.readString(5, true);
    this.startTime = in.readString(6, true);
    this.endTime = in.readString(7, true);
    this.detailUrl = in.readString(8, true);
    this.count = in.read(this.count, 9, true);
    this.limit = in.read(this.limit, 10, true);
    this.images = ((ArrayList)in.read((Object)cache_images, 11, true));
    this.extra = in.readString(12, true);
    this.gameName = in.readString(13, false);
  }

  /**
   * No field up to extra is skipped when null here; gameName is left out when null.
   */
  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.giftId, 0);
    out.write(this.name, 1);
    out.write(this.iconUrl_, 2);
    out.write(this.description, 3);
    out.write(this.link, 4);
    out.write(this.tag_, 5);
    out.write(this.startTime, 6);
    out.write(this.endTime, 7);
    out.write(this.detailUrl, 8);
    out.write(this.count, 9);
    out.write(this.limit, 10);
    out.write(this.images, 11);
    out.write(this.extra, 12);
    if (this.gameName != null)
      out.write(this.gameName, 13);
  }
}
