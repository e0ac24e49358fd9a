package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgBannerItem extends h
{
  static int cache_actionType = 0;
  public int actionType = 0;
  public String title = "";
  public String url = "";

  /**
   * Tags 0 to 2 match the writer. url is read with false and is the one field the writer skips
   * when null.
   */
  @Override
  public final void a(e in)
  {
    this.actionType = in.a(this.actionType, 0, true);
    this.title = in.a(1, true);
    this.url = in.a(2, false);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.actionType, 0);
    out.a(this.title, 1);
    if (this.url != null)
      out.a(this.url, 2);
  }
}
