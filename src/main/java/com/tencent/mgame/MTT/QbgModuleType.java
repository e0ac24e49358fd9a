/*
 * Enum-like set of six module layouts, from gallery to tags, whose index and value both run from 0
 * to 5. Each constructor call stores the instance in __values, and toString returns its QBG_MT_
 * name.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QbgModuleType implements Serializable
{
  /**
   * Must stay declared above GALLERY, whose initializer calls the constructor that writes into
   * this array.
   */
  private static QbgModuleType[] __values = new QbgModuleType[6];
  public static final QbgModuleType BANNER_GRID;
  public static final QbgModuleType BIG_GRID;
  public static final QbgModuleType GALLERY = new QbgModuleType(0, 0, "QBG_MT_GALLERY");
  public static final QbgModuleType GRID;
  public static final QbgModuleType LIST;
  public static final QbgModuleType TAGS;
  private String __T = new String();
  private int __value;

  static
  {
    LIST = new QbgModuleType(1, 1, "QBG_MT_LIST");
    GRID = new QbgModuleType(2, 2, "QBG_MT_GRID");
    BANNER_GRID = new QbgModuleType(3, 3, "QBG_MT_BANNER_GRID");
    BIG_GRID = new QbgModuleType(4, 4, "QBG_MT_BIG_GRID");
    TAGS = new QbgModuleType(5, 5, "QBG_MT_TAGS");
  }

  private QbgModuleType(int index, int value, String name)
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
