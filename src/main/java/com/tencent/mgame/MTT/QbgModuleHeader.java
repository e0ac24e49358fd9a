package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgModuleHeader extends JceStruct
{
  static int cache_moduleType = 0;
  static int cache_moduleId = 0;
  public String moreUrl = "";
  public int moduleId = 0;
  public int moduleType = 0;
  public int sortOrder = 0;
  public String title = "";
  /**
   * Where the module's games come from (QBG_MODULE_DATA_TYPE): 0 the module itself, 1 the user's
   * recently played games.
   */
  public int flag = 0;

  /**
   * moduleType, moduleId and sortOrder are read with true. title, moreUrl and flag are read with
   * false, and the writer drops title and moreUrl when null.
   */
  @Override
  public final void readFrom(JceInputStream in)
  {
    this.moduleType = in.read(this.moduleType, 0, true);
    this.moduleId = in.read(this.moduleId, 1, true);
    this.sortOrder = in.read(this.sortOrder, 2, true);
    this.title = in.readString(3, false);
    this.moreUrl = in.readString(4, false);
    this.flag = in.read(this.flag, 5, false);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.moduleType, 0);
    out.write(this.moduleId, 1);
    out.write(this.sortOrder, 2);
    if (this.title != null)
      out.write(this.title, 3);
    if (this.moreUrl != null)
      out.write(this.moreUrl, 4);
    out.write(this.flag, 5);
  }
}
