package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

public final class QbgGameItem extends h
{
  public String gameId = "";
  public String gameName = "";

  @Override
  public final void a(e in)
  {
    this.gameId = in.a(0, true);
    this.gameName = in.a(1, false);
  }

  @Override
  public final void a(g out)
  {
    out.a(this.gameId, 0);
    // gameName is read with false at tag 1 and is left out when null.
    if (this.gameName != null)
      out.a(this.gameName, 1);
  }
}
