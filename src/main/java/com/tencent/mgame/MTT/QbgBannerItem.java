/*
 * JCE struct for one banner. readFrom and writeTo use tags 0 to 2 in the same order, with
 * actionType and title required and url optional.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgBannerItem extends JceStruct
{
  static int cache_actionType = 0;
  public int actionType = 0;
  public String title = "";
  public String url = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.actionType = in.read(this.actionType, 0, true);
    this.title = in.readString(1, true);
    this.url = in.readString(2, false);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.actionType, 0);
    out.write(this.title, 1);
    // url is read with false, so a null url is left out of the output rather than written.
    if (this.url != null)
      out.write(this.url, 2);
  }
}
