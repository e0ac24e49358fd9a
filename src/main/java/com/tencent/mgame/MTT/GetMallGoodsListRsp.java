/*
 * Returns a mall listing: a result code and message at tags 0 and 1, then four required lists at
 * tags 3 to 6. Tag 2 is neither read nor written, so the numbering jumps from 1 to 3 in both
 * methods. Each list is decoded against its own static single-element template.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMallGoodsListRsp extends JceStruct {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList goodsList = null;
  public ArrayList activityList = null;
  public ArrayList tagList = null;
  public ArrayList bannerList = null;

  @Override
  public void readFrom(JceInputStream input) {
    resultCode = input.read(resultCode, 0, true);
    resultMessage = input.readString(1, true);
    goodsList = (ArrayList)input.read((Object)defaultGoods, 3, true);
    activityList = (ArrayList)input.read((Object)defaultActivities, 4, true);
    tagList = (ArrayList)input.read((Object)defaultTags, 5, true);
    // Banners at tag 6 are decoded with the same QbgActivity element type as the activities at tag
    // 4.
    bannerList = (ArrayList)input.read((Object)defaultBanners, 6, true);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(resultCode, 0);
    output.write(resultMessage, 1);
    output.write(goodsList, 3);
    output.write(activityList, 4);
    output.write(tagList, 5);
    output.write(bannerList, 6);
  }

  static ArrayList defaultGoods = new ArrayList();
  static {
    defaultGoods.add(new QbgGoods());
  }

  static ArrayList defaultActivities = new ArrayList();
  static {
    defaultActivities.add(new QbgActivity());
  }

  /**
   * An empty-string element makes tag 5 decode as a list of strings.
   */
  static ArrayList defaultTags = new ArrayList();
  static {
    defaultTags.add("");
  }

  static ArrayList defaultBanners = new ArrayList();
  static {
    defaultBanners.add(new QbgActivity());
  }
}
