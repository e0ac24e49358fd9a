package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QbgGift extends h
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
  public final void a(e in)
  {
    this.giftId = in.a(this.giftId, 0, true);
    this.name = in.a(1, true);
    this.iconUrl_ = in.a(2, true);
    this.description = in.a(3, true);
    this.link = in.a(4, true);
    this.tag_ = in.a(5, true);
    this.startTime = in.a(6, true);
    this.endTime = in.a(7, true);
    this.detailUrl = in.a(8, true);
    this.count = in.a(this.count, 9, true);
    this.limit = in.a(this.limit, 10, true);
    this.images = ((ArrayList)in.a((Object)cache_images, 11, true));
    this.extra = in.a(12, true);
    this.gameName = in.a(13, false);
  }

  /**
   * No field up to extra is skipped when null here; gameName is left out when null.
   */
  @Override
  public final void a(g out)
  {
    out.a(this.giftId, 0);
    out.a(this.name, 1);
    out.a(this.iconUrl_, 2);
    out.a(this.description, 3);
    out.a(this.link, 4);
    out.a(this.tag_, 5);
    out.a(this.startTime, 6);
    out.a(this.endTime, 7);
    out.a(this.detailUrl, 8);
    out.a(this.count, 9);
    out.a(this.limit, 10);
    out.a(this.images, 11);
    out.a(this.extra, 12);
    if (this.gameName != null)
      out.a(this.gameName, 13);
  }
}
