package com.tencent.mtt.game.base.api;

/**
 * Where the game library keeps files: the app's own files folder and its external folder, both
 * ending with "/".
 */
public interface StoragePathProvider {
	String getFilesPath();

	String getExternalPath();
}
