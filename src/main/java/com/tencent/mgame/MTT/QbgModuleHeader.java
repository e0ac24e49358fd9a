package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgModuleHeader extends h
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
  public final void a(e in)
  {
    this.moduleType = in.a(this.moduleType, 0, true);
    this.moduleId = in.a(this.moduleId, 1, true);
    this.sortOrder = in.a(this.sortOrder, 2, true);
    this.title = in.a(3, false);
    this.moreUrl = in.a(4, false);
    this.flag = in.a(this.flag, 5, false);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.moduleType, 0);
    out.a(this.moduleId, 1);
    out.a(this.sortOrder, 2);
    if (this.title != null)
      out.a(this.title, 3);
    if (this.moreUrl != null)
      out.a(this.moreUrl, 4);
    out.a(this.flag, 5);
  }
}
