/*
 * Enum-like type with two banner actions: OPEN_URL has value 0 and OPEN_GAME has value 1. Each
 * constructor call stores the instance at its index in __values, whose size of 2 must cover both
 * indexes.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QbgBannerActionType implements Serializable
{
  private static QbgBannerActionType[] __values = new QbgBannerActionType[2];
  public static final QbgBannerActionType OPEN_GAME;
  public static final QbgBannerActionType OPEN_URL = new QbgBannerActionType(0, 0, "QBG_OPEN_URL");
  private String __T = new String();
  private int __value;

  static
  {
    OPEN_GAME = new QbgBannerActionType(1, 1, "QBG_OPEN_GAME");
  }

  private QbgBannerActionType(int index, int value, String name)
  {
    this.__T = name;
    this.__value = value;
    __values[index] = this;
  }

  @Override
  public String toString()
  {
    return this.__T;
  }
}
