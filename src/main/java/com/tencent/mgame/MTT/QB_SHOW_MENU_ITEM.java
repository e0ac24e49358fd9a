/*
 * Enum-like set of six menu-item constants, each pairing an int value with the name that toString
 * returns. Every constructor call stores the new instance at its index in __values, so the table
 * fills as the field initializers and then the static block run.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QB_SHOW_MENU_ITEM implements Serializable
{
  /**
   * Must stay declared above the constants, because their constructors write into it. Its size of
   * 6 covers indexes 0 to 5.
   */
  private static QB_SHOW_MENU_ITEM[] __values = new QB_SHOW_MENU_ITEM[6];
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_FORUM = new QB_SHOW_MENU_ITEM(3, 3, "QB_SHOW_MENU_FORUM");
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_NOTIFY;
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_OPERATION;
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_SHARE;
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_SHORTCUT;
  public static final QB_SHOW_MENU_ITEM QB_SHOW_MENU_WALLET = new QB_SHOW_MENU_ITEM(0, 0, "QB_SHOW_MENU_WALLET");
  private String __T = new String();
  private int __value;

  static
  {
    QB_SHOW_MENU_NOTIFY = new QB_SHOW_MENU_ITEM(1, 1, "QB_SHOW_MENU_NOTIFY");
    QB_SHOW_MENU_OPERATION = new QB_SHOW_MENU_ITEM(2, 2, "QB_SHOW_MENU_OPERATION");
    QB_SHOW_MENU_SHARE = new QB_SHOW_MENU_ITEM(4, 4, "QB_SHOW_MENU_SHARE");
    QB_SHOW_MENU_SHORTCUT = new QB_SHOW_MENU_ITEM(5, 5, "QB_SHOW_MENU_SHORTCUT");
  }

  private QB_SHOW_MENU_ITEM(int index, int value, String name)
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
