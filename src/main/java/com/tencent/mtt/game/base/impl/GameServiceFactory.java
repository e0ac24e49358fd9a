/*
 * Central factory that hands out the game framework's service implementations. Getters for shared
 * services return process-wide singletons, and nine of them return the same SdkHostImpl object,
 * which implements all of those interfaces. The create methods build a new object per call. The
 * exception is createPluginTask, which reuses one PluginGame per game name, kept in a static map
 * guarded by that map's own lock.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;

import com.tencent.mtt.game.base.api.ConfigService;
import com.tencent.mtt.game.base.api.ContextBoundService;
import com.tencent.mtt.game.base.api.ContextService;
import com.tencent.mtt.game.base.api.CryptoService;
import com.tencent.mtt.game.base.api.DeviceInfoService;
import com.tencent.mtt.game.base.api.DialogBuilder;
import com.tencent.mtt.game.base.api.DownloadService;
import com.tencent.mtt.game.base.api.FileService;
import com.tencent.h5game.sdk.host.GameView;
import com.tencent.mtt.game.base.api.LogService;
import com.tencent.mtt.game.base.api.NetworkService;
import com.tencent.mtt.game.base.api.PluginDownloadTask;
import com.tencent.mtt.game.base.api.PluginTaskListener;
import com.tencent.mtt.game.base.api.ResourceProvider;
import com.tencent.mtt.game.base.api.ServiceFactory;
import com.tencent.mtt.game.base.api.SharedService;
import com.tencent.mtt.game.base.api.SignatureService;
import com.tencent.mtt.game.base.api.StatService;
import com.tencent.mtt.game.base.api.StoragePathProvider;
import com.tencent.mtt.game.base.api.WupService;
import com.tencent.mtt.game.base.impl.wup.WupServiceImpl;

import java.util.HashMap;
import java.util.Map;

// global interface implement, portal of this game framework. 
public class GameServiceFactory implements ServiceFactory {
	/**
	 * Shared by every factory instance, since create() returns a new factory each time. It is
	 * keyed by the gameName passed to createPluginTask.
	 */
	private static final Map<String, PluginGame> pluginTasks = new HashMap<String, PluginGame>();

	public static ServiceFactory create() {
		// A new factory on each call holds no instance state of its own, so every factory behaves
		// the same.
		return new GameServiceFactory();
	}

	@Override
	public PluginDownloadTask createPluginTask(Context ctx, String gameName, PluginTaskListener listener) {
		// One task per game for the whole process, so that a later stopPrepare reaches the task
		// that was started; the newest listener receives its events.
		synchronized (pluginTasks) {
			PluginGame task = pluginTasks.get(gameName);
			// On a later call only the listener is replaced; the Context and game name from the
			// first call stay in the cached task.
			if (task == null) {
				task = new PluginGame(ctx, gameName, listener);
				pluginTasks.put(gameName, task);
			} else {
				task.listener = listener;
			}
			return task;
		}
	}

	@Override
	public StoragePathProvider createStoragePathProvider(Context ctx) {
		// Each call builds a new StoragePaths, which resolves its directories once in its
		// constructor.
		return new StoragePaths(ctx);
	}

	@Override
	public DialogBuilder createDialogBuilder(Context ctx) {
		return new AlertDialogWrapper(ctx);
	}

	@Override
	public ContextService getContextService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public NetworkService getNetworkService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public ContextBoundService createContextBoundService(Context ctx) {
		return new ContextBoundServiceImpl(ctx);
	}

	@Override
	public ResourceProvider getResourceProvider() {
		// The resource, WUP, download and shared services each come from their own singleton
		// rather than from SdkHostImpl.
		return ResourceHelper.getInstance();
	}

	@Override
	public GameView createGameView(Context ctx) {
		// Each call returns a new wrapper with its own delegate view.
		return new GameViewProvider(ctx);
	}

	@Override
	public FileService getFileService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public WupService getWupService() {
		return WupServiceImpl.getInstance();
	}

	@Override
	public StatService getStatService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public DownloadService getDownloadService() {
		return DownloadCallbackHandler.getInstance();
	}

	@Override
	public SharedService getSharedService() {
		return SharedServiceImpl.getInstance();
	}

	@Override
	public ConfigService getConfigService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public CryptoService getCryptoService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public LogService getLogService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public DeviceInfoService getDeviceInfoService() {
		return SdkHostImpl.getInstance();
	}

	@Override
	public SignatureService getSignatureService() {
		return SdkHostImpl.getInstance();
	}
}
