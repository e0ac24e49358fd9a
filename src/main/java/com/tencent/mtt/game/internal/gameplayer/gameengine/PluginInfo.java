package com.tencent.mtt.game.internal.gameplayer.gameengine;

/**
 * Filled by getPluginInfo with the canonical name, the summed size and the highest version.
 */
public class PluginInfo {
	public String packageName;
	public int size;
	public int version;
}
