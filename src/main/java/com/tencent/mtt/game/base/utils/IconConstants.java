package com.tencent.mtt.game.base.utils;

/**
 * Service objects of the game hub's HTTPS service ("obj" of a request): [0] for games, [1] for
 * built-in games, whose orders go to the pay sandbox.
 */
public class IconConstants {
	public static final String[] ICON_TYPE_NAMES = {"QBGamePay", "QBGamePaySandbox"};
}
