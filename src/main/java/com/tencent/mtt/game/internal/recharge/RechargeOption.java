/*
 * One purchasable recharge tier, filled only by RechargeOptions from an OptionInfo that has a
 * non-empty id.
 */
package com.tencent.mtt.game.internal.recharge;

public class RechargeOption {
    String title = "";
    String description = "";
    String id = "";
    int amount;

}
