package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QbgReportCheckInEventRsp extends h
{
  static ArrayList cache_rewardIds = new ArrayList();
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
  /**
   * rewardCount and the size of rewardIds are separate fields. Nothing here keeps them equal.
   */
  public int checkInDays = 0;
  public int rewardCount = 0;
  public ArrayList rewardIds = null;
  public QbgStdRsp stdRsp = null;
  public int totalPoints = 0;

  static
  {
    // sample element telling the reader which type the list holds
    Integer rewardId = Integer.valueOf(0);
    cache_rewardIds.add(rewardId);
  }

  /**
   * Reads stdRsp at tag 0, then checkInDays, totalPoints and rewardCount at 1 to 3, then rewardIds
   * at 4. The writer keeps this order.
   */
  @Override
  public final void a(e in)
  {
    this.stdRsp = ((QbgStdRsp)in.a(cache_stdRsp, 0, true));
    this.checkInDays = in.a(this.checkInDays, 1, true);
    this.totalPoints = in.a(this.totalPoints, 2, true);
    this.rewardCount = in.a(this.rewardCount, 3, true);
    this.rewardIds = ((ArrayList)in.a((Object)cache_rewardIds, 4, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.stdRsp, 0);
    out.a(this.checkInDays, 1);
    out.a(this.totalPoints, 2);
    out.a(this.rewardCount, 3);
    out.a(this.rewardIds, 4);
  }
}
