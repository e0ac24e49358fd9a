/*
 * Defines three fixed gift-bag type constants, each pairing a wire value with a display name. The
 * private constructor stores each instance into VALUES at its index, so AMS, CDKEY and UNKNOWN
 * fill slots 0, 1 and 2.
 */
package com.tencent.mgame.MTT;

import java.io.Serializable;

public final class QBGGiftBagType implements Serializable {
  // Must be initialized before the constants below, whose constructors register into it.
  private static QBGGiftBagType[] VALUES = new QBGGiftBagType[3];
  public static final QBGGiftBagType AMS = new QBGGiftBagType(0, 0, "QBG_GiftBagType_AMS");
  public static final QBGGiftBagType CDKEY = new QBGGiftBagType(1, 1, "QBG_GiftBagType_CDKey");
  /**
   * UNKNOWN sits at index 2 but carries the value -1, so for this constant the index and the value
   * differ.
   */
  public static final QBGGiftBagType UNKNOWN = new QBGGiftBagType(2, -1, "QBG_GiftBagType_UNKNOWN");
  private String name = new String();
  private int value;

  /**
   * Returns the wire value, not the slot index: 0, 1 or -1.
   */
  public int getValue() {
    return value;
  }

  @Override
  public String toString() {
    return name;
  }

  private QBGGiftBagType(int index, int value, String name) {
    this.name = name;
    this.value = value;
    VALUES[index] = this;
  }
}
