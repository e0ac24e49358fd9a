package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An operation banner: jumpType 1 opens jumpUrl as an mgame:// link, 2 as a web page; then the
 * title, picture and description. Fields 0 to 4 in declaration order in both methods.
 */
public final class QbgOperationData extends JceStruct {
  public int jumpType = 0;
  public String jumpUrl = "";
  public String title = "";
  public String imageUrl = "";
  public String desc = "";

  @Override
  public void readFrom(JceInputStream input) {
    jumpType = input.read(jumpType, 0, true);
    jumpUrl = input.readString(1, true);
    title = input.readString(2, false);
    imageUrl = input.readString(3, false);
    desc = input.readString(4, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    output.write(jumpType, 0);
    output.write(jumpUrl, 1);
    if (null != title) {
      output.write(title, 2);
    }
    if (null != imageUrl) {
      output.write(imageUrl, 3);
    }
    if (null != desc) {
      output.write(desc, 4);
    }
  }
}
