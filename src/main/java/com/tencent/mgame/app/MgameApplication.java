/*
 * Application entry point that publishes itself as a static context and wires up SDK services at
 * startup. sContext is set in the constructor, before onCreate, and AndroidResources and ToastTask
 * read it. onCreate then sets the SDK context and runs bootstrap and download-store setup. It also
 * registers LogSDKPropsReporter as the log printer, network monitor and stat reporter.
 */
package com.tencent.mgame.app;

import android.app.Application;
import android.content.Context;

import com.tencent.common.imagecache.ImageCacheManager;
import com.tencent.mgame.app.startup.AppBootstrap;
import com.tencent.mgame.util.LogSDKPropsReporter;
import com.tencent.mtt.game.base.impl.SdkHostImpl;
import com.tencent.mtt.log.access.LogSDKHelper;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.download.DownloadTaskStore;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

public class MgameApplication extends Application {
  public static final String TAG = MgameApplication.class.getSimpleName();

  public static Context sContext = null;

  public MgameApplication() {
    super();
    sContext = this;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    SdkContext.appContext = this;
    AppBootstrap.initialize(this);
    DownloadTaskStore.init(this, null);

    ImageCacheManager.getOrCreateInstance();
    // The log SDK receives the GUID value as it stands at this moment.
    LogSDKHelper.getInstance().init(this, GuidManager.getInstance().getGuid());
    LogSDKHelper.getInstance().setPrinter(LogSDKPropsReporter.getInstance());
    LogSDKHelper.getInstance().setNetworkMonitor(LogSDKPropsReporter.getInstance());
    SdkHostImpl.setStatReporter(LogSDKPropsReporter.getInstance());
  }
}
