package com.tencent.mgame.MTT;

import com.a.a.e;
import com.a.a.g;
import com.a.a.h;

/**
 * Ints start at -1 rather than 0; fields 0 to 2 are read with true, 3 to 8 with false.
 */
public final class QBGAmsGiftBag extends h {
  public int bagId = -1;
  public int bagType = -1;
  public int count = -1;
  public String code = "";
  public int limit = -1;
  public String name = "";
  public String description = "";
  public int status = -1;
  public String extra = "";

  @Override
  public void a(e input) {
    bagId = input.a(bagId, 0, true);
    bagType = input.a(bagType, 1, true);
    count = input.a(count, 2, true);
    code = input.a(3, false);
    limit = input.a(limit, 4, false);
    name = input.a(5, false);
    description = input.a(6, false);
    status = input.a(status, 7, false);
    extra = input.a(8, false);
  }

  /**
   * Only strings get a null check; limit and status are ints, so they are always written.
   */
  @Override
  public void a(g output) {
    output.a(bagId, 0);
    output.a(bagType, 1);
    output.a(count, 2);
    if (null != code) {
      output.a(code, 3);
    }
    output.a(limit, 4);
    if (null != name) {
      output.a(name, 5);
    }
    if (null != description) {
      output.a(description, 6);
    }
    output.a(status, 7);
    if (null != extra) {
      output.a(extra, 8);
    }
  }
}
