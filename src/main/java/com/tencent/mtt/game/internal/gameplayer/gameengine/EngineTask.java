/*
 * A base state machine for fetching engine components that reports each change to a
 * DownloadListener. start moves Idle to InnerRun or restarts from InnerStopped. Subclass callbacks
 * drive the rest: setVersions fails, onDownloaded enters FetchRun, onInstallStopped succeeds, and
 * onProgress reports progress. The runStart and runStop runnables run on TaskExecutor when async
 * is set; otherwise they run inline inside the synchronized setState.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;

import com.tencent.x5gamesdk.common.task.TaskExecutor;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

public abstract class EngineTask {
	private static final int T_Idle = 0;
	private static final int T_InnerRun = 1;
	private static final int T_FetchRun = 2;
	private static final int T_Failed = 3;
	private static final int T_InnerStopped = 4;
	private static final int T_Success = 5;

	protected boolean async;
	private int state = 0;
	protected GameEngineInfo gameInfo;
	protected DownloadListener listener;
	protected  int minVersion = 0;
	protected int maxVersion = 0;
	protected String tag ="";
	protected   Context context;
	private void runStart()
	{
		Runnable r = new StartRunnable(this);
		if (async) {
			TaskExecutor.execute(r);
		}
		else {
			r.run();
		}
      }
	private void runStop()
	{
		Runnable r = new StopRunnable(this);
		if (async) {
			TaskExecutor.execute(r);
		}
		else {
			r.run();
		}
      }
	
	public EngineTask(Context context, GameEngineInfo gameInfo,
			DownloadListener listener) {
		super();
		this.context = context;
		this.gameInfo = gameInfo;
		this.listener = listener;
	}
	public abstract PluginInfo getPluginInfo(GameEngineInfo gameInfo);
	protected abstract boolean prepare(); 
	
	/**
	 * T_Failed and T_InnerStopped are always recorded but reported only from a running state;
	 * T_FetchRun and T_Success are ignored from any other state, so success after failure changes
	 * nothing.
	 */
	public synchronized void setState(int newStatus) {
		if (newStatus == T_InnerRun) {
			if (state == T_Idle) {
				// State is assigned first, so a plugin layer that answers synchronously from
				// runStart finds T_InnerRun; onPrepare is reported before the run starts.
				state = T_InnerRun;
				listener.onPrepare(gameInfo);
				runStart();
			} 
		}
		else if (newStatus==T_FetchRun){
			if (state == T_InnerRun) {
				listener.onDownloadStart(gameInfo);
				state = T_FetchRun;
			}
			else if (state == T_InnerStopped) {
				// As above, the state comes first, so a synchronous answer from runStart finds it.
				state = T_FetchRun;
				this.runStart();
			}
		}
		else if (newStatus == T_Failed) {
			if (state == T_FetchRun || state == T_InnerRun) {
				listener.onDownloadFail(gameInfo,this.minVersion,this.maxVersion);
			}
			state = T_Failed;
		}
		else if (newStatus == T_InnerStopped) {
			if (state == T_FetchRun ) {
				runStop();
				listener.onDownloadStop(gameInfo);
			}
			state = T_InnerStopped;
		}
		else if (newStatus == T_Success) {
			if (state == T_FetchRun || state == T_InnerRun) {
				listener.onDownloadSuccess(gameInfo);
				state = T_Success;
			}
		}
	}
	protected abstract boolean stop();
	/**
	 * From T_Failed, T_Success or either running state this does nothing, so a finished task
	 * cannot be started again.
	 */
	public void start() {
		if (state == T_Idle) {
			setState(T_InnerRun);
		}
		else if (state == T_InnerStopped ) {
			setState(T_FetchRun);
		}
	}
	/**
	 * The bounds are passed to onDownloadFail; PrepareCallback passes -2 and 0.
	 */
	protected  void setVersions(GameEngineInfo gameInfo,int minVersion,int maxVersion) {
		this.minVersion = minVersion;
		this.maxVersion = maxVersion;
		setState(T_Failed);
	}
	protected void onDownloaded(GameEngineInfo gameInfo) {
		setState(T_FetchRun);
	}
	protected void onInstallStopped(GameEngineInfo gameInfo) {
		setState(T_Success);
	}
	/**
	 * Progress is passed on only while in T_FetchRun.
	 */
	protected void onProgress(GameEngineInfo gameInfo,int progress) {
		if (state == T_FetchRun)
			listener.onDownloadProgress(gameInfo,progress);
	}
	/**
	 * From T_FetchRun this runs the stop runnable and reports onDownloadStop; from any other state
	 * it only records T_InnerStopped, which start then resumes.
	 */
	public void destroy()
	{
		setState(T_InnerStopped);
	}
}
