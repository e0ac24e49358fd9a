package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgTagItem extends h
{
  public String tagIcon = "";
  public String tagId = "";
  public String tagName = "";

  /**
   * All three fields are read with true, unlike the optional name in QbgGameItem.
   */
  @Override
  public final void a(e in)
  {
    this.tagId = in.a(0, true);
    this.tagName = in.a(1, true);
    this.tagIcon = in.a(2, true);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.tagId, 0);
    out.a(this.tagName, 1);
    out.a(this.tagIcon, 2);
  }
}
