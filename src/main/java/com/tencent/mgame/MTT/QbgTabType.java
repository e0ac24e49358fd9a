/*
 * Enum-like type with two tabs: HOME has value 0 and HALL has value 1. The constructor stores each
 * at its index in __values, so the array's size of 2 limits the indexes.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QbgTabType implements Serializable
{
  private static QbgTabType[] __values = new QbgTabType[2];
  public static final QbgTabType HALL;
  public static final QbgTabType HOME = new QbgTabType(0, 0, "QBG_TAB_HOME");
  private String __T = new String();
  private int __value;

  static
  {
    HALL = new QbgTabType(1, 1, "QBG_TAB_HALL");
  }

  private QbgTabType(int index, int value, String name)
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
