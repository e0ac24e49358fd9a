/*
 * Lists every host service the game library uses. There are shared getters and Context-taking
 * create methods for plugin tasks, dialogs, storage paths, game views and context-bound services.
 * AppEnvironment asks it for a service on each use instead of caching the result.
 */
package com.tencent.mtt.game.base.api;

import android.content.Context;

import com.tencent.h5game.sdk.host.GameView;

/**
 * The host services the game library runs on, installed once through AppEnvironment.
 */
public interface ServiceFactory {
	PluginDownloadTask createPluginTask(Context ctx, String gameName, PluginTaskListener listener);

	StoragePathProvider createStoragePathProvider(Context ctx);

	DialogBuilder createDialogBuilder(Context ctx);

	ContextService getContextService();

	NetworkService getNetworkService();

	ContextBoundService createContextBoundService(Context ctx);

	ResourceProvider getResourceProvider();

	GameView createGameView(Context ctx);

	FileService getFileService();

	WupService getWupService();

	StatService getStatService();

	DownloadService getDownloadService();

	SharedService getSharedService();

	ConfigService getConfigService();

	CryptoService getCryptoService();

	LogService getLogService();

	DeviceInfoService getDeviceInfoService();

	SignatureService getSignatureService();
}
