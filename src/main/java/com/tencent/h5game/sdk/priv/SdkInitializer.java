/*
 * Brings up the game SDK only once. initSdk runs under the class lock and sets up the service
 * factory, config, resources, SDK context, network and device info, plugins, core services and
 * video engine in that order, then marks itself done so later calls do nothing. Resources come
 * from an extracted copy of the bundled asset in app files, stamped with a version in shared
 * preferences. The asset is extracted again when the stamp differs, and the app's own code path is
 * used when extraction fails. The static build, channel, platform, open id and debug fields are
 * what SdkConfigProvider reports.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.game.api.VideoEngine;
import com.tencent.mtt.game.base.AppEnvironment;
import com.tencent.mtt.game.base.impl.GameServiceFactory;
import com.tencent.x5gamesdk.common.config.ConfigUtils;
import com.tencent.x5gamesdk.common.plugin.PluginManager;
import com.tencent.x5gamesdk.common.plugin.ServiceRegistry;
import com.tencent.x5gamesdk.common.utils.CpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.GpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.LinuxToolsJni;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.tbs.common.core.CoreServices;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;
import com.tencent.x5gamesdk.tbs.common.core.TbsEnvironment;
import com.tencent.x5gamesdk.tbs.common.res.ResourceManager;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsManager;
import com.tencent.x5gamesdk.tbs.common.wup.WupRequestCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Initializes the SDK components.
 *
 */
public class SdkInitializer {
	/**
	 * Package-visible so SdkConfigProvider can read the build, channel, platform and open id
	 * values on each call.
	 */
	static String sdkBuild = "9422";

	static String channelCode = "GA";
	static String platformCode = "GE";

	private static String debugFlag = "0";

	static String openId = "";

	static boolean debugMode = false;

	private static boolean initialized = false;

	/**
	 * If any step throws, initialized stays false, so a later call repeats every step from the
	 * start, including those that already ran.
	 */
	public synchronized static void initSdk(Context context) {
		if (!initialized) {
			AppEnvironment.getInstance().setServiceFactory(GameServiceFactory.create());

			ConfigUtils.init(context.getApplicationContext());
			// resolveResourcePath may copy the asset file here, the first time or after the
			// version stamp changes.
			ResourceManager.init(context, resolveResourcePath(context));
			SdkContext.init(context.getApplicationContext());
			configureNetwork(context);
			registerPlugins(context);
			CoreServices.getInstance().start();
			VideoEngine.init(context, context, "", "", new SdkClassLoaderProvider());
			VideoEngine.setDexPath(context.getApplicationInfo().nativeLibraryDir);
			// This is the package's own GameServiceFactory, a different class from the imported
			// one used for the service factory at the top of this method.
			VideoEngine.setPrivateResolver(com.tencent.h5game.sdk.priv.GameServiceFactory.getInstance());

			// Set only after every step above returned without throwing.
			initialized = true;
		}
	}

	/**
	 * configureNetwork reads this mode only inside initSdk, so after a successful init a new mode
	 * does not update wup_proxy_url in this process.
	 */
	public static void setProxyMode(Context context, int mode) {
		SettingsManager.getInstance(context).setProxyMode(mode);
	}

	/**
	 * Copies assets/gamesdk_res.apk to destination in 100 KB chunks and returns true only when the
	 * whole copy finished. Any failure is logged and gives false, which can leave a partial file
	 * and no new stamp.
	 */
	private static boolean extractResources(Context context, File destination) {
		boolean copied = false;

		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = context.getAssets().open("gamesdk_res.apk");
			if (in != null) {
				if (!destination.getParentFile().exists()) {
					destination.getParentFile().mkdirs();
				}

				out = new FileOutputStream(destination);
				byte[] buffer = new byte[1024 * 100];
				int byteRead;
				// read returns -1 at end of stream; the > 0 test also ends the loop on a
				// zero-length read.
				while ((byteRead = in.read(buffer)) > 0) {
					out.write(buffer, 0, byteRead);
				}

				// The stamp is written only after the copy completes, so an interrupted copy fails
				// the version check and is extracted again on the next start.
				context.getSharedPreferences("gamesdk_res_version", Context.MODE_PRIVATE)
					.edit()
					.putInt("gamesdk_res_version", 9010)
					.commit();

				copied = true;
			}
		} catch (Throwable th) {
			th.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failing close of the output still lets
			// the input close.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return copied;
	}

	public static int getProxyMode(Context context) {
		return SettingsManager.getInstance(context).getProxyMode();
	}

	/**
	 * Tries three sources in order: an existing file with a current stamp, then a fresh
	 * extraction, then the APK's own code path. Example: a stored stamp of 9000 fails the check,
	 * so the asset is copied again and stamped 9010.
	 */
	private static String resolveResourcePath(Context context) {
		File destination = new File(context.getFilesDir(), "gamesdk_res.apk");
		String path = "";
		if (isResourceVersionCurrent(context) && destination.exists()) {
			path = destination.getAbsolutePath();
		} else if (extractResources(context, destination) && destination.exists()) {
			path = destination.getAbsolutePath();
		} else {
			path = context.getPackageCodePath();
		}

		return path;
	}

	/**
	 * The default of -1 means a missing stamp never matches 9010 and forces extraction.
	 */
	private static boolean isResourceVersionCurrent(Context context) {
		return 9010 == context.getSharedPreferences("gamesdk_res_version", Context.MODE_PRIVATE)
			.getInt("gamesdk_res_version", -1);
	}

	/**
	 * Sets up the TBS environment, the network client, the native library paths for the CPU, GPU
	 * and Linux tool helpers, the client info provider and the device id. It then syncs the report
	 * proxy URL in the mgame_proxy_setting preferences with the stored proxy mode. Always returns
	 * true.
	 */
	private static boolean configureNetwork(Context context) {
		TbsEnvironment.init(context.getApplicationContext());

		// 初始化网络接口库
		WupClient.setRequestCallback(new WupRequestCallback());
		TbsEnvironment.initNetwork(context.getApplicationContext());
		// 初始化Linux命令工具jni接口的lib库路径
		CpuInfoUtils.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);
		LinuxToolsJni.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);
		GpuInfoUtils.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);

		// 初始化SDK版本信息接口

		TbsEnvironment.setClientInfoProvider(new SdkConfigProvider());
		TbsEnvironment.setIpAddress("0.0.0.0");
		TbsEnvironment.setBuildNumber(25436);

		// 初始化市场及渠道信息(用户获取Guid)
		// 初始化Guid(设备ID)
		GuidManager.init();

		// 上报代理设置为中转代理
		SharedPreferences prefs = context.getSharedPreferences("mgame_proxy_setting", Context.MODE_PRIVATE);
		int proxyMode = SettingsManager.getInstance(context).getProxyMode();
		// Mode 0 removes wup_proxy_url. Any other mode copies the stored wup_proxy_server into it,
		// or the built-in default address when none is stored.
		if (0 == proxyMode) {
			prefs.edit().remove("wup_proxy_url").commit();
		} else {
			prefs.edit().putString("wup_proxy_url", prefs.getString("wup_proxy_server", "http://203.0.113.10:18000")).commit();
		}

		return true;
	}

	private static boolean registerPlugins(Context context) {
		// 非mgame时初始化插件模块
		if (!"com.tencent.mgame".equalsIgnoreCase(context.getPackageName())) {
			Context appContext = context.getApplicationContext();
			PluginManager.getInstance().init(appContext, context, false, new TbsPluginAdapter(), null);

			// 初始化插件列表
			PluginManager.getInstance().setPluginListSource(new PluginListProvider());

			ServiceRegistry.getInstance(appContext).register(PluginManager.getInstance());
		}

		return true;
	}

}
