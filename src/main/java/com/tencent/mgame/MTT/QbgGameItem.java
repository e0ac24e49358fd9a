/*
 * JCE struct naming one game, with a required gameId at tag 0 and an optional gameName at tag 1.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgGameItem extends JceStruct
{
  public String gameId = "";
  public String gameName = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.gameId = in.readString(0, true);
    this.gameName = in.readString(1, false);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.gameId, 0);
    // Leaving out a null gameName matches the false flag used when tag 1 is read.
    if (this.gameName != null)
      out.write(this.gameName, 1);
  }
}
