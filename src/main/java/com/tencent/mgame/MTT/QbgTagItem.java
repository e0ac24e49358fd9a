/*
 * JCE struct describing one tag, with tagId, tagName and tagIcon as required strings at tags 0 to
 * 2, written back in the same tag order. QbgModuleData lists these at its tag 3.
 */
package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QbgTagItem extends JceStruct
{
  public String tagIcon = "";
  public String tagId = "";
  public String tagName = "";

  @Override
  public final void readFrom(JceInputStream in)
  {
    this.tagId = in.readString(0, true);
    this.tagName = in.readString(1, true);
    this.tagIcon = in.readString(2, true);
  }

  @Override
  public final void writeTo(JceOutputStream out)
  {
    out.write(this.tagId, 0);
    out.write(this.tagName, 1);
    out.write(this.tagIcon, 2);
  }
}
