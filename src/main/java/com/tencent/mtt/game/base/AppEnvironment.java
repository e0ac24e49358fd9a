/*
 * Keeps one process-wide holder of the host's ServiceFactory and routes the library's service
 * lookups through it. Each getter calls getServiceFactory() on every use rather than keeping the
 * service. So a factory set later with setServiceFactory serves all later lookups, while services
 * handed out earlier stay with their old factory.
 */
package com.tencent.mtt.game.base;

import android.content.Context;

import com.tencent.h5game.sdk.host.WebView2;
import com.tencent.h5game.sdk.host.WebViewFactoryHolder;
import com.tencent.mtt.game.base.api.ConfigService;
import com.tencent.mtt.game.base.api.DialogBuilder;
import com.tencent.mtt.game.base.api.DownloadService;
import com.tencent.mtt.game.base.api.ServiceFactory;
import com.tencent.mtt.game.base.api.StoragePathProvider;
import com.tencent.mtt.game.base.impl.GameServiceFactory;

/**
 * Where the game library finds its host services. The host installs its ServiceFactory at start
 * (SdkInitializer, AppBootstrap); until then the library's own GameServiceFactory serves.
 */
public class AppEnvironment {
	private static AppEnvironment instance = null;
	private ServiceFactory serviceFactory = null;

	private AppEnvironment() {
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized AppEnvironment getInstance() {
		if (instance == null) {
			instance = new AppEnvironment();
		}
		return instance;
	}

	public synchronized void setServiceFactory(ServiceFactory factory) {
		serviceFactory = factory;
	}

	/**
	 * A call before any setServiceFactory creates and caches the default GameServiceFactory.
	 * setServiceFactory(null) makes the next call create a fresh default.
	 */
	public synchronized ServiceFactory getServiceFactory() {
		if (serviceFactory == null) {
			serviceFactory = GameServiceFactory.create();
		}
		return serviceFactory;
	}

	public DownloadService getDownloader() {
		return getServiceFactory().getDownloadService();
	}

	public DialogBuilder createDialog(Context context) {
		return getServiceFactory().createDialogBuilder(context);
	}

	public StoragePathProvider getStorage(Context context) {
		return getServiceFactory().createStoragePathProvider(context);
	}

	public ConfigService getConfig() {
		return getServiceFactory().getConfigService();
	}

	/** A web view of the host's web view factory. */
	public WebView2 createWebView(Context context) {
		// Unlike the other getters, this one does not go through the ServiceFactory.
		return WebViewFactoryHolder.createWebView(context);
	}
}
