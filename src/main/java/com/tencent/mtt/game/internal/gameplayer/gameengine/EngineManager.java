/*
 * A singleton that keeps at most one LoadTask per canonical engine name and passes each event from
 * those tasks to every GameEngineCallback registered under that name. loadEngine registers the
 * caller, then creates or restarts the task; events arrive here because each LoadTask is built
 * with this manager as its listener. onFailed, onEngineReady and onUpdate end the load: they drop
 * both the callback list and the task, so the next loadEngine builds a new task.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;
import com.tencent.smtt.gameengine.IGameEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class EngineManager implements GameEngineCallback {

	private static final String TAG = "GamePlayerEngineManager";
	private static final int FLAG_BUILTIN = 1;
	private static final int FLAG_PRELOAD = 2;

	/**
	 * Maps the canonical name to an ArrayList of callbacks; loadTasks maps the same name to its
	 * LoadTask, and each map is locked on itself.
	 */
	private HashMap listeners = new HashMap();
	private HashMap loadTasks = new HashMap();
	
	private static EngineManager instance;
	private EngineManager() {
		
	}
	
	public static synchronized EngineManager getInstance() {
        if (instance == null) {
            instance = new EngineManager();
        }
        return instance;
}
	/**
	 * Callbacks and tasks are keyed by the engine's canonical name (GameEngineInfo.getName()), the
	 * name its events carry, so a name spelt in another case still reaches them.
	 */
	private static String canonicalName(String gameName) {
		return gameName == null ? null : new GameEngineInfo(gameName).getName();
	}

	/**
	 * An existing task is reused, so flags only count when the first GameEngineInfo is built.
	 * start is called either way, and LoadTask.start acts only from idle, which lets a stopped
	 * task run again.
	 */
	private void doLoad(Context context,String gameName,int flags) {
		Logs.d(TAG, "doLoadGameEngine" + gameName );
		LoadTask task = null;
		synchronized (loadTasks) {
			task = (LoadTask) loadTasks.get(gameName);
			if (task == null) {
				GameEngineInfo gameInfo = new GameEngineInfo(gameName);
				// Flags 3 sets both bits, but the engine is marked builtin only, since
				// FLAG_BUILTIN is checked first.
				if ( (flags & FLAG_BUILTIN)==FLAG_BUILTIN ) {
					gameInfo.builtin = true;
				}
				else if ( (flags & FLAG_PRELOAD) == FLAG_PRELOAD ) {
					gameInfo.preload = true;
				}
				task = new LoadTask(context, gameInfo, this);
				loadTasks.put(gameName, task);
			}
			task.start();	
		}
	}
	/**
	 * The callback is added at most once per name, by the list's equals check, and before the load
	 * starts, so it also gets events that the task raises synchronously.
	 */
	public void loadEngine(Context context, String gameName,
			GameEngineCallback callback, int flags) {
		gameName = canonicalName(gameName);
		synchronized (listeners) {
			ArrayList engineListeners = (ArrayList) listeners.get(gameName);
			if (engineListeners == null) {
				engineListeners = new ArrayList();
				listeners.put(gameName, engineListeners);
			}

			if (!engineListeners.contains(callback)) {
				Logs.d(TAG, "LoadGameEngine listener exist" + gameName);
				engineListeners.add(callback);
			}
		}

		doLoad(context, gameName, flags);
	}
	/**
	 * Relayed from LoadTask.onPrepare. As with every relay here, callbacks run while the listeners
	 * lock is held, and a name with no list is only logged.
	 */
	@Override
	public void onStart(GameEngineInfo gameInfo) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onStart(gameInfo);
			 }
		   }
		}
			
	}
	
	/**
	 * Relayed from LoadTask.onDownloadProgress.
	 */
	@Override
	public void onProgress(GameEngineInfo gameInfo, int progress) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onProgress(gameInfo, progress);
			 }
		   }
		}
	}
	/**
	 * Relayed from LoadTask.onDownloadFail. The list and task are removed only if a list existed;
	 * with no callbacks, the task stays in loadTasks.
	 */
	@Override
	public void onFailed(GameEngineInfo gameInfo, int minVersion,
			int maxVersion) {
		boolean terminal = false;
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onFailed(gameInfo, minVersion, maxVersion);
			 }
		   listeners.remove(gameInfo.getName());
		   terminal = true;
		   }
		}
		if (terminal) {
			synchronized (loadTasks) {
				loadTasks.remove(gameInfo.getName());
			}
		}
	}

	/**
	 * Keyed by packageName, which DownloadEngineTask fills with the canonical name. The first
	 * callback that returns true claims the request and the rest are not asked.
	 */
	@Override
	public boolean handleRequest(PluginInfo info, ValueCallback<Boolean> callback) {
		boolean result =false;
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(info.packageName );
		    if (engineListeners == null) {
		     Logs.d(TAG, "shouldWaitBeforeDownload no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   if (it.handleRequest(info, callback)) {
				   result = true;
                   break;   
			   }
			 }
		   }
		}
		return result;
	}
	/**
	 * Relayed from LoadTask.onInstallSuccess; it ends the load like onFailed.
	 */
	@Override
	public void onEngineReady(GameEngineInfo gameInfo, IGameEngine engine) {
		boolean terminal = false;
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onEngineReady(gameInfo, engine);
			 }
		   listeners.remove(gameInfo.getName());
		   terminal = true;
		   }
		}
		if (terminal) {
			synchronized (loadTasks) {
				loadTasks.remove(gameInfo.getName());
			}
		}
	}
	
		
	/**
	 * Only stops the task; the task and callbacks stay registered, so a later loadEngine restarts
	 * the same task.
	 */
	public void stopLoad(String gameName) {
		gameName = canonicalName(gameName);
		Logs.d(TAG, "stopLoadGameEngine" + gameName );
		LoadTask task = null;
		synchronized (loadTasks) {
			task = (LoadTask) loadTasks.get(gameName);
			if (task != null) {
				task.stop();
			}
			
		}
	}
	/**
	 * Relayed from LoadTask.onDownloadStart.
	 */
	@Override
	public void onFinish(GameEngineInfo gameInfo) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onFinish(gameInfo);
			 }
		   }
		}
			
	}
	/**
	 * Relayed from LoadTask.onInstallFail with the loader's progress; it ends the load like
	 * onFailed.
	 */
	@Override
	public void onUpdate(GameEngineInfo gameInfo, int progress) {
		boolean terminal = false;
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onUpdate(gameInfo, progress);
			 }
		   listeners.remove(gameInfo.getName());	
		   terminal = true;
		   }
		}
		if (terminal) {
			synchronized (loadTasks) {
				loadTasks.remove(gameInfo.getName());
			}
		}
	}
	/**
	 * Relayed from LoadTask.onDownloadStop.
	 */
	@Override
	public void onCancel(GameEngineInfo gameInfo) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStop no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onCancel(gameInfo);
			 }
		   }
		}
			
	}
	/**
	 * Relayed from LoadTask.onDownloadSuccess.
	 */
	@Override
	public void onPause(GameEngineInfo gameInfo) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onPause(gameInfo);
			 }
		   }
		}
			
	}
	/**
	 * Relayed from LoadTask.onInstallStart.
	 */
	@Override
	public void onResume(GameEngineInfo gameInfo) {
		synchronized (listeners) {
		    ArrayList engineListeners = (ArrayList) listeners.get(gameInfo.getName() );
		    if (engineListeners == null) {
		     Logs.d(TAG, "onDownloadStart no listener");
		     }
		   else {
		   for (Iterator i = engineListeners.iterator(); i.hasNext();) {
			   GameEngineCallback it = (GameEngineCallback) i.next();
			   it.onResume(gameInfo);
			 }
		   }
		}
			
	}
	
}
