package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine class loaders in use by the running game, by engine name; cleared when the game
 * player is destroyed.
 */
public class SandboxRegistry {
	private static final Map<String, ClassLoader> loaders = new HashMap<String, ClassLoader>();

	public static synchronized void register(GameEngineInfo gameInfo, ClassLoader loader) {
		if (gameInfo != null && loader != null) {
			loaders.put(gameInfo.getName(), loader);
		}
	}

	public static synchronized void clear() {
		loaders.clear();
	}
}
