/*
 * A per-engine coordinator that turns EngineTask and EngineLoaderBase events into
 * GameEngineCallback events for EngineManager. start moves Idle to Working; x5, builtin, preload
 * and hidden engines skip straight to Running, while others first run a DownloadEngineTask and
 * reach Running when it succeeds. Running starts a loader, and install success moves to
 * Successful; a failure or stop returns to Idle. Names are remapped: onDownloadStart goes out as
 * onFinish, onDownloadSuccess as onPause, onDownloadStop as onCancel, onInstallStart as onResume
 * and onInstallFail as onUpdate.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

public class LoadTask implements DownloadListener, LoadCallback {
	private static final String TAG = "GamePlayerEngineLoadTask";

	private static final int ST_Idle = 0;
	private static final int ST_Working = 1;
	private static final int ST_Running = 2;
	private static final int ST_Successful = 3;

	private Context context;
	private int status = ST_Idle;
	private GameEngineInfo gameInfo = null;
	private IGameEngine engine = null;
	private EngineTask engineTask = null;
	private EngineLoaderBase loader = null;
	private GameEngineCallback listener;
	private long startTime = 0;
	private boolean failed = false;

	public  LoadTask(Context context, GameEngineInfo gameInfo,
			GameEngineCallback listener) {
		super();
		this.context = context;
		this.gameInfo = gameInfo;
		this.listener = listener;
	}

	/**
	 * Nothing leaves ST_Successful, so stop after success is ignored.
	 */
	private synchronized void setStatus(int status) {
		Logs.d(TAG, "enterStatus curstatus " + this.status + " tagetStatus "
				+ status);
		if (status == ST_Idle) {
			if (this.status == ST_Working) {
				
				if (engineTask != null && !failed) { // force stop.
					engineTask.destroy();
				}
				this.status = status;				
				failed = false;
			}
			else if (this.status == ST_Running) {
				this.status = status;
			}
		} 
		else if (status == ST_Working) {
			if (this.status == ST_Idle) {
				// Set before loadLocal, whose nested setStatus(ST_Running) must not be overwritten.
				this.status = status;
				loadLocal();
			}
		}
		else if (status == ST_Running) {
			if (this.status == ST_Idle || this.status == ST_Working) {
				// loadRemote runs before the status is written, so any status it sets is then
				// replaced with ST_Running.
				loadRemote();
				this.status = status;
			}
		}
		else if (status == ST_Successful) {
			if (this.status == ST_Running) {
				this.status = status;
			}
		}
	}

	private void loadLocal() {
		if (gameInfo.isX5GamePlayer() || gameInfo.isBuiltin() || gameInfo.isPreload() || gameInfo.isHidden()) {
			setStatus(ST_Running);
		} else {
			if (this.engineTask == null) {
				engineTask = new DownloadEngineTask(context, gameInfo, this);
			}
			engineTask.start();
		}

	}
	
	/**
	 * x5 gets a new BuiltinGameEngine on each call, preload a LocalGameEngine, builtin a
	 * LocalEngineLoader, and anything else, hidden engines included, a PluginGameEngine; the last
	 * three are reused once built.
	 */
	private void loadRemote() {
		if (gameInfo.isX5GamePlayer()) {			
				   loader = new BuiltinGameEngine(this.context, gameInfo, this);
				   loader.start();	
				status = ST_Running;	
		} else {
			if (gameInfo.isPreload()) {
				if (loader == null) {
					loader = new LocalGameEngine(this.context, gameInfo, this);
				}
				  loader.start();
				  status = ST_Running;
				}
			  else if (gameInfo.isBuiltin()) {
				if (loader == null)
				   loader = new LocalEngineLoader(this.context, gameInfo, this);
				loader.start();
				status = ST_Running;
			}

			else {
				
				if (loader == null)
					loader = new PluginGameEngine(this.context, gameInfo, this);
				loader.start();
			}
		}
	}

	public void start() {
		if (status == ST_Idle) {
			startTime = System.currentTimeMillis();
			setStatus(ST_Working);
		}

	}
	
	public void stop() {
		setStatus(ST_Idle);
	}
	
	@Override
	public void onPrepare(GameEngineInfo gameInfo) {
		listener.onStart(gameInfo);
	}
	@Override
	public void onDownloadStart(GameEngineInfo gameInfo) {
		Logs.d(TAG, "onDownloadStart " + gameInfo.toString());
		listener.onFinish(gameInfo);
	}

	@Override
	public void onDownloadStop(GameEngineInfo gameInfo) {
		Logs.d(TAG, "onDownloadStop " + gameInfo.toString());
		listener.onCancel(gameInfo);
	}

	@Override
	public void onDownloadSuccess(GameEngineInfo gameInfo) {
		Logs.d(TAG, "onDownloadSuccess " + gameInfo.toString());
		// Working becomes Running here, which starts the loader before the callbacks hear onPause.
		setStatus(ST_Running);
		listener.onPause(gameInfo);

	}

	@Override
	public void onDownloadProgress(GameEngineInfo gameInfo, int progress) {
		 Logs.d(TAG, "onDownloadProgress " + gameInfo.toString());
		   listener.onProgress(gameInfo, progress);
	}

	@Override
	public void onDownloadFail(GameEngineInfo gameInfo, int minVersion,
			int maxVerion) {
		 Logs.d(TAG, "onDownloadFail " + gameInfo.toString());
		   // failed is set before setStatus so that the Working-to-Idle path does not destroy the
		   // EngineTask that just failed; that path then clears the flag.
		   failed = true;
			   setStatus(ST_Idle);
		   listener.onFailed(gameInfo, minVersion, maxVerion);
		
	}

	@Override
	public void onInstallStart(GameEngineInfo gameInfo) {
		Logs.d(TAG, "onInstallStart " + gameInfo.toString());
		listener.onResume(gameInfo);
	}

	@Override
	public void onInstallSuccess(GameEngineInfo gameInfo, IGameEngine engine) {
		 Logs.d(TAG, "onInstallScuess " + gameInfo.toString());
		   setStatus(ST_Successful);
		   listener.onEngineReady(gameInfo, engine);

	}

	@Override
	public void onInstallFail(GameEngineInfo gameInfo, int progress) {
		 Logs.d(TAG, "onInstallFail " + gameInfo.toString());
		   // Running returns to Idle before EngineManager's final onUpdate removes this task.
		   setStatus(ST_Idle);
		  listener.onUpdate(gameInfo, progress);
		
	}

	@Override
	public boolean shouldWaitForDownload(GameEngineInfo game, ValueCallback<Boolean> callback) {
		boolean result = false;
		if (game != null &&  engineTask != null)
		{
			PluginInfo pluginInfo =  engineTask.getPluginInfo(game);
			if (pluginInfo != null) {
				  Log.d(TAG, pluginInfo.packageName + ";" + pluginInfo.size +":" + pluginInfo.version);
				result = listener.handleRequest(pluginInfo, callback);
			}			
		}
		return result;
	}
}
