package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

import dalvik.system.DexClassLoader;

/**
 * Loads an engine plugin jar. The parent is the player's own loader, so the engine and the player
 * share the engine interfaces.
 */
public class SandboxClassLoader extends DexClassLoader {

	public SandboxClassLoader(String jarPath, String dexDir, String soDir) {
		super(jarPath, dexDir, soDir, SandboxClassLoader.class.getClassLoader());
	}
}
