package com.tencent.mgame.MTT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A mall banner or a way to earn coins: what a tap opens (actionType, as QBG_BANNER_ACTION_TYPE:
 * 0 a web page, 1 an mgame:// link; any other value goes to the system), the link and the
 * picture, at 0 to 3.
 */
public final class QbgActivity extends JceStruct {
  public String title = "";
  public int actionType = 0;
  public String link = "";
  public String imageUrl = "";

  @Override
  public void readFrom(JceInputStream input) {
    title = input.readString(0, false);
    actionType = input.read(actionType, 1, true);
    link = input.readString(2, true);
    imageUrl = input.readString(3, false);
  }

  @Override
  public void writeTo(JceOutputStream output) {
    if (null != title) {
      output.write(title, 0);
    }
    output.write(actionType, 1);
    output.write(link, 2);
    if (null != imageUrl) {
      output.write(imageUrl, 3);
    }
  }
}
