/*
 * Loads an engine class from a jar through a cached sandbox class loader and reports the install
 * lifecycle to a LoadCallback. start sets INSTALLING, which runs the subclass's prepare on
 * TaskExecutor via PrepareRunnable. The result comes back as a message to a main-looper handler,
 * so handleMessage runs on the main thread. MSG_PREPARED launches LoadRunnable to call
 * createEngine, and its outcome returns as MSG_SUCCESS or MSG_FAILED and ends in setState.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.SandboxClassLoader;
import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.SandboxRegistry;
import com.tencent.smtt.gameengine.IGameEngine;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public abstract class EngineLoaderBase implements Handler.Callback {
	protected static final String TAG = "GamePlayerEngineInstaller";
	private static final String GAME_ENGINE_CLASS = "com.tencent.qb.plugin.gameengine.GameEngine";

	static final int STATE_IDLE = 0;
	static final int STATE_INSTALLING = 1;
	static final int STATE_FAILED = 2;
	static final int STATE_INSTALLED = 4;

	static final int MSG_PREPARED = 0;
	static final int MSG_SUCCESS = 1;
	static final int MSG_FAILED = 2;

	protected Handler handler;
	protected LoadCallback listener;
	private boolean mainThread;
	private int state = STATE_IDLE;
	protected Context context;
	protected GameEngineInfo gameInfo;
	protected int progress = 0;
	protected String pluginName = "";
	/**
	 * Static, so it is shared by every loader and keyed by jar path: games with the same jar reuse
	 * one class loader and its loaded classes.
	 */
	protected static Map loaderCache = new HashMap();
	protected IGameEngine engine;

	public EngineLoaderBase(Context context, GameEngineInfo gameInfo,
			LoadCallback listener) {
		this.context = context;
		this.gameInfo = gameInfo;
		this.listener = listener;
		handler = new Handler(Looper.getMainLooper(), this);
	}

	/**
	 * A thread with no looper gets null from myLooper, so the result is false.
	 */
	protected boolean isMainThread() {
		boolean result = false;
		try {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void startLoad() {
		Runnable runnable = new LoadRunnable(this);
		// When mainThread is true, createEngine runs inline on the calling thread; otherwise it
		// runs on TaskExecutor.
		if (mainThread) {
			runnable.run();
		} else {
			TaskExecutor.execute(runnable);
		}

	}

	private void scheduleCheck() {
		Runnable runnable = new PrepareRunnable(this);
		TaskExecutor.execute(runnable);

	}

	protected abstract boolean prepare();

	protected abstract IGameEngine createEngine();

	/**
	 * Any Throwable during loading or construction yields null, and the class needs a public
	 * constructor that takes a Context. On null, the cached loader for jarPath is evicted so the
	 * next attempt builds a new one.
	 */
	protected IGameEngine loadEngine(String jarPath, String soPath) {
		IGameEngine engine = null;

		try {
			Log.d(TAG, "GameEnginePlayer.installPlugin jar path:" + jarPath);
			Log.d(TAG, "GameEnginePlayer.installPlugin so dir path:" + soPath);

			DexClassLoader dexLoader = createClassLoader(context,jarPath,soPath);

			Class<?> classzz = dexLoader.loadClass(GAME_ENGINE_CLASS);
			Constructor<?> contructor = classzz.getConstructor(Context.class);

			engine = (IGameEngine) contructor
					.newInstance(context);

		} catch (Throwable e) {
			Log.d(TAG, "Exception:" + e.getMessage());
			e.printStackTrace();
		}

		if (engine == null) {
			Log.d(TAG, "installPlugin failed");
			loaderCache.remove(jarPath);
		}

		return engine;
	}

	/**
	 * The optimized-dex directory is private and named after the game. The loader is registered
	 * with SandboxRegistry on every call, whether cached or not.
	 */
	protected DexClassLoader createClassLoader(Context context,String jarPath, String soDir) {
		DexClassLoader loader = (DexClassLoader) loaderCache.get(jarPath);
		if (loader == null) {
			Log.d(TAG, "createClassLoader jar path:" + jarPath);
			Log.d(TAG, "createClassLoader sodir path:" + soDir);
			File dexDir = this.context.getDir(
							"game_engine_" + this.gameInfo.getName(),
							Context.MODE_PRIVATE);

			loader = new SandboxClassLoader(jarPath, dexDir.getAbsolutePath(),
					soDir);
			if (loader != null)
				loaderCache.put(jarPath, loader);
		}
		   SandboxRegistry.register(gameInfo, loader);
		   return loader;
	}

	/**
	 * Callbacks fire only for IDLE to INSTALLING, INSTALLING to FAILED and INSTALLING to
	 * INSTALLED; any other call just records newState, so a second start while installing shows
	 * nothing.
	 */
	public synchronized void setState(int newState) {
		if (newState == STATE_INSTALLING) {
			if (state == STATE_IDLE) {
				this.listener.onInstallStart(gameInfo);
				scheduleCheck();
			}
		} else if (newState == STATE_FAILED) {
			if (state == STATE_INSTALLING) {
				this.listener.onInstallFail(gameInfo, progress);
			}
		} else if (newState == STATE_INSTALLED) {
			if (state == STATE_INSTALLING) {
				this.listener.onInstallSuccess(gameInfo, engine);
			}
		}
		this.state = newState;
	}

	public void start() {
		setState(STATE_INSTALLING);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		if (msg.what == MSG_PREPARED) {
			this.startLoad();
			result = true;
		} else if (msg.what == MSG_FAILED) {
			this.setState(STATE_FAILED);
			result = true;
		} else if (msg.what == MSG_SUCCESS) {
			this.setState(STATE_INSTALLED);
			result = true;
		}
		return result;
	}
}
