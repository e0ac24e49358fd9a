package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * A mall banner or a way to earn coins: what a tap opens (actionType, as QBG_BANNER_ACTION_TYPE:
 * 0 a web page, 1 an mgame:// link; any other value goes to the system), the link and the
 * picture, at 0 to 3.
 */
public final class QbgActivity extends h {
  public String title = "";
  public int actionType = 0;
  public String link = "";
  public String imageUrl = "";

  @Override
  public void a(e input) {
    title = input.a(0, false);
    actionType = input.a(actionType, 1, true);
    link = input.a(2, true);
    imageUrl = input.a(3, false);
  }

  @Override
  public void a(g output) {
    if (null != title) {
      output.a(title, 0);
    }
    output.a(actionType, 1);
    output.a(link, 2);
    if (null != imageUrl) {
      output.a(imageUrl, 3);
    }
  }
}
