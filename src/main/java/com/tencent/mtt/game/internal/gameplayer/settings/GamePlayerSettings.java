package com.tencent.mtt.game.internal.gameplayer.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import com.tencent.x5gamesdk.SdkContext;

/**
 * The player's stored settings: where the float menu's ball was left, as the side (0 left,
 * 1 right) and the height in ten-thousandths of the screen.
 */
public class GamePlayerSettings {
	private static final String PREFS_NAME = "game_player_settings";
	private static final String KEY_MENU_SIDE = "menu_side";
	private static final String KEY_MENU_Y = "menu_y";
	private static GamePlayerSettings instance;

	public static synchronized GamePlayerSettings getInstance() {
		if (instance == null) {
			instance = new GamePlayerSettings();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		Context context = SdkContext.getContext();
		return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** (-1, -1) when nothing is stored. */
	public Point getMenuPosition() {
		SharedPreferences prefs = prefs();
		if (prefs == null) {
			return new Point(-1, -1);
		}
		return new Point(prefs.getInt(KEY_MENU_SIDE, -1), prefs.getInt(KEY_MENU_Y, -1));
	}

	public void saveMenuPosition(int side, int yRatio) {
		SharedPreferences prefs = prefs();
		if (prefs != null) {
			prefs.edit().putInt(KEY_MENU_SIDE, side).putInt(KEY_MENU_Y, yRatio).apply();
		}
	}
}
