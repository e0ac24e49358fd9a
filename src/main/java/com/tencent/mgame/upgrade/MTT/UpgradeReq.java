/*
 * Holds upgrade request fields (user base, trigger type, SDK and core versions, CPU type, RAM and
 * a source md5), which a(e) reads and a(g) writes under tags 0 to 6.
 */
package com.tencent.mgame.upgrade.MTT;

import com.a.e;
import com.a.g;
import com.a.h;
import com.tencent.x5gamesdk.tbs.common.MTT.UserBase;

public final class UpgradeReq extends h
  implements Cloneable
{
  public UserBase userBase = null;
  public int triggeredType; // EUpgradeTriggeredType 
  public int sdkVersion;
  public String coreVersion; //核心版本号   
  public int cpuType; //ECpuType
  public int ram; //内存大小
  public String srcQarMd5; //源版本md5
  /**
   * Shared by every instance, created on the first a(e) call and then passed as the first argument
   * when reading tag 0.
   */
  static UserBase defaultUserBase;
  
  public UpgradeReq()
  {
    this.triggeredType = 0;
    this.sdkVersion = 0;
    this.coreVersion = "";
    this.cpuType = 0;
    this.ram = 0;
    this.srcQarMd5 = "";
  }
  
  @Override
  public void a(e input) {
    if (defaultUserBase == null) {
    	defaultUserBase = new UserBase();
    }
    userBase = (UserBase)input.a(defaultUserBase, 0, false);
    triggeredType = input.a(triggeredType, 1, false);
    sdkVersion = input.a(sdkVersion, 2, false);
    coreVersion = input.a(3, false);
    cpuType = input.a(cpuType, 4, false);
    ram = input.a(ram, 5, false);
    srcQarMd5 = input.a(6, false);
  }
  
  @Override
  public void a(g output) {
    // Only userBase and the two strings are skipped when null, so a new UpgradeReq writes tags 1
    // to 6 but not tag 0, because userBase starts null.
    if (userBase != null) {
      output.a(userBase, 0);
    }
    output.a(triggeredType, 1);
    output.a(sdkVersion, 2);
    if (coreVersion != null) {
      output.a(coreVersion, 3);
    }
    output.a(cpuType, 4);
    output.a(ram, 5);
    if (srcQarMd5 != null) {
      output.a(srcQarMd5, 6);
    }
  }
  
  @Override
  public String toString() {
    // The labels are not the field names: userBase prints as stUB and ram as iRAM.
    return "UpgradeReq [stUB=" + userBase 
      + ", eTriggeredType=" + triggeredType
      + ", iSDKVersion=" + sdkVersion 
      + ", sCoreVersion=" + coreVersion
      + ", eCpuType=" + cpuType 
      + ", iRAM=" + ram 
      + ", sSrcQARMd5=" + srcQarMd5 + "]";
  }
}
