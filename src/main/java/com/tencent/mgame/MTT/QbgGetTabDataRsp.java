/*
 * JCE response for one tab. It holds retCode and retMsg at tags 0 and 1 and a required list of
 * QbgModuleData at tag 2, and each module carries its own header and item lists.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QbgGetTabDataRsp extends JceStruct
{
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
   * Stores the given list reference directly. The no-argument constructor instead leaves
   * moduleDataList null until readFrom fills it.
   */
  public QbgGetTabDataRsp(int retCode, String retMsg, ArrayList moduleDataList)
  {
    this.retCode = retCode;
    this.retMsg = retMsg;
    this.moduleDataList = moduleDataList;
  }

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.retCode = in.read(this.retCode, 0, true);
    this.retMsg = in.readString(1, true);
    this.moduleDataList = ((ArrayList)in.read((Object)cache_moduleDataList, 2, true));
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.retCode, 0);
    out.write(this.retMsg, 1);
    out.write(this.moduleDataList, 2);
  }
}
