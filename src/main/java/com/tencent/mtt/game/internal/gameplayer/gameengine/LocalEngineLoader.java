/*
 * Loads builtin engines: prepare gives each component its storage paths, and createEngine loads
 * the game's jar, with the secondary name as the native library directory.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.os.Environment;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.EngineComponent;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

import java.io.File;

public class LocalEngineLoader extends EngineLoaderBase {

	public LocalEngineLoader(Context context, GameEngineInfo gameInfo, LoadCallback listener) {
		super(context, gameInfo, listener);
	}

	@Override
	protected boolean prepare() {
		EngineComponent[] components = this.gameInfo.getComponents();
		if (components != null) {
			// The paths are the same for every component: for getName() returning foo, soPath is
			// the files directory plus /plugins/com.tencent.qb.plugin.foo/. Any type other than 1
			// or 2 gets both paths.
			for (EngineComponent component : components) {
				try {
					String soPath = context.getFilesDir().getAbsolutePath()
							+ "/plugins/com.tencent.qb.plugin." + gameInfo.getName() + File.separator;
					String basePath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + File.separator;
					Logs.d(TAG, "local path " + basePath);

					// type 1 only gets the external base path, type 2 only the plugin path
					if (component.type == 1) {
						component.basePath = basePath;
					} else if (component.type == 2) {
						component.soPath = soPath;
					} else {
						component.basePath = basePath;
						component.soPath = soPath;
					}
				} catch (SecurityException e) {
					e.printStackTrace();
					return false;
				}

			}
		}

		return true;
	}

	@Override
	protected IGameEngine createEngine() {
		return loadEngine(gameInfo.getJarName(), gameInfo.getSecondaryName());
	}

}
