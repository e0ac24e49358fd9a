package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class GetMallGoodsListRsp extends h {
  public int resultCode = 0;
  public String resultMessage = "";
  public ArrayList goodsList = null;
  public ArrayList activityList = null;
  public ArrayList tagList = null;
  public ArrayList bannerList = null;

  /**
   * Number 2 is used by neither method; the lists start at 3. Keep the gap unless both methods
   * change together.
   */
  @Override
  public void a(e input) {
    resultCode = input.a(resultCode, 0, true);
    resultMessage = input.a(1, true);
    goodsList = (ArrayList)input.a((Object)defaultGoods, 3, true);
    activityList = (ArrayList)input.a((Object)defaultActivities, 4, true);
    tagList = (ArrayList)input.a((Object)defaultTags, 5, true);
    bannerList = (ArrayList)input.a((Object)defaultBanners, 6, true);
  }

  @Override
  public void a(g output) {
    output.a(resultCode, 0);
    output.a(resultMessage, 1);
    output.a(goodsList, 3);
    output.a(activityList, 4);
    output.a(tagList, 5);
    output.a(bannerList, 6);
  }

  static ArrayList defaultGoods = new ArrayList();
  static {
    defaultGoods.add(new QbgGoods());
  }

  static ArrayList defaultActivities = new ArrayList();
  static {
    defaultActivities.add(new QbgActivity());
  }

  static ArrayList defaultTags = new ArrayList();
  static {
    defaultTags.add("");
  }

  /**
   * bannerList's sample holds a QbgActivity, the same element kind as activityList's, not a
   * separate banner type.
   */
  static ArrayList defaultBanners = new ArrayList();
  static {
    defaultBanners.add(new QbgActivity());
  }
}
