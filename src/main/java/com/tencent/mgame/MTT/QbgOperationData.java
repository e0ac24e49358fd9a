package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * An operation banner: jumpType 1 opens jumpUrl as an mgame:// link, 2 as a web page; then the
 * title, picture and description. Fields 0 to 4 in declaration order in both methods.
 */
public final class QbgOperationData extends h {
  public int jumpType = 0;
  public String jumpUrl = "";
  public String title = "";
  public String imageUrl = "";
  public String desc = "";

  @Override
  public void a(e input) {
    jumpType = input.a(jumpType, 0, true);
    jumpUrl = input.a(1, true);
    title = input.a(2, false);
    imageUrl = input.a(3, false);
    desc = input.a(4, false);
  }

  @Override
  public void a(g output) {
    output.a(jumpType, 0);
    output.a(jumpUrl, 1);
    if (null != title) {
      output.a(title, 2);
    }
    if (null != imageUrl) {
      output.a(imageUrl, 3);
    }
    if (null != desc) {
      output.a(desc, 4);
    }
  }
}
