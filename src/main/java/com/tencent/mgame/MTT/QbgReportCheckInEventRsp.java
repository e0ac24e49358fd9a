/*
 * JCE response to a check-in report. It holds the shared QbgStdRsp result at tag 0, then
 * checkInDays, totalPoints and rewardCount as ints at tags 1 to 3, and a list of Integer reward
 * ids at tag 4; all are read as required.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgReportCheckInEventRsp extends JceStruct
{
  static ArrayList cache_rewardIds = new ArrayList();
  static QbgStdRsp cache_stdRsp = new QbgStdRsp();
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

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.stdRsp = ((QbgStdRsp)in.read(cache_stdRsp, 0, true));
    this.checkInDays = in.read(this.checkInDays, 1, true);
    this.totalPoints = in.read(this.totalPoints, 2, true);
    // rewardCount is read from its own tag, and nothing here ties it to the size of rewardIds.
    this.rewardCount = in.read(this.rewardCount, 3, true);
    this.rewardIds = ((ArrayList)in.read((Object)cache_rewardIds, 4, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.stdRsp, 0);
    out.write(this.checkInDays, 1);
    out.write(this.totalPoints, 2);
    out.write(this.rewardCount, 3);
    out.write(this.rewardIds, 4);
  }
}
