package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

import java.util.ArrayList;

public final class QbgGetTabDataRsp extends h
{
  /**
   * Shared list whose single QbgModuleData element is added once, when the class loads.
   */
  static ArrayList cache_moduleDataList = new ArrayList();
  public ArrayList moduleDataList = null;
  public int retCode = 0;
  public String retMsg = "";

  static
  {
    // sample element telling the reader which type the list holds
    QbgModuleData data = new QbgModuleData();
    cache_moduleDataList.add(data);
  }

  public QbgGetTabDataRsp()
  {
  }

  /**
   * Stores the given list as is, without copying. A null moduleDataList stays null and is still
   * passed to the writer.
   */
  public QbgGetTabDataRsp(int retCode, String retMsg, ArrayList moduleDataList)
  {
    this.retCode = retCode;
    this.retMsg = retMsg;
    this.moduleDataList = moduleDataList;
  }

  @Override
  public final void a(e in)
  {
    this.retCode = in.a(this.retCode, 0, true);
    this.retMsg = in.a(1, true);
    this.moduleDataList = ((ArrayList)in.a((Object)cache_moduleDataList, 2, true));
  }

  @Override
  public final void a(g out)
  {
    out.a(this.retCode, 0);
    out.a(this.retMsg, 1);
    out.a(this.moduleDataList, 2);
  }
}
