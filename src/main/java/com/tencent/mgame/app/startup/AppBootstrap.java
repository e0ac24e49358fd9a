/*
 * Runs the app's one-time startup and places a launcher shortcut. initialize is guarded by a
 * static flag under the class lock. It calls initSdkComponents, which sets up the SDK environment,
 * native library paths, resources, client info through SdkInfoProvider, channel values from
 * ChannelReader and the proxy preference, and then starts CoreServices and crash reporting. Only
 * in the process whose name equals the package name does it go on to preload the kernel through
 * QbSdk and call addLauncherShortcutOnce.
 */
package com.tencent.mgame.app.startup;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mgame.R;
import com.tencent.mgame.app.CrashReporter;
import com.tencent.mgame.app.MgameApplication;
import com.tencent.mgame.domain.feature.ProcessNameTask;
import com.tencent.mgame.ui.activity.SplashActivity;
import com.tencent.mgame.util.DeviceChecker;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.x5gamesdk.SdkContext;
import com.tencent.x5gamesdk.common.utils.CpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.GpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.LinuxToolsJni;
import com.tencent.x5gamesdk.common.utils.StringUtils;
import com.tencent.x5gamesdk.common.wup.WupClient;
import com.tencent.x5gamesdk.tbs.common.core.TbsEnvironment;
import com.tencent.x5gamesdk.tbs.common.core.CoreServices;
import com.tencent.x5gamesdk.tbs.common.res.ResourceManager;

public class AppBootstrap {
	public static final String TAG = AppBootstrap.class.getSimpleName();

	/**
	 * These package-visible values are read on each call by SdkInfoProvider: statsTypeA as channel
	 * code, statsTypeB as platform code, statsAppId as SDK build, extraInfo as open id and
	 * debugMode as the debug flag.
	 */
	static String statsTypeA = "GA";
	static String statsTypeB = "GE";
	static String statsAppId = "9422";
	private static String zeroValue = "0";
	static String extraInfo = "";
	static boolean debugMode = false;
	private static boolean initialized = false;

	/**
	 * 初始化sdk及应用组件，只执行一次
	 */
	public synchronized static void initialize(Context context) {
		if (initialized) {
			return;
		}
		com.tencent.mtt.game.base.utils.NetworkUtils.init(context.getApplicationContext());
		com.tencent.x5gamesdk.tbs.common.pageload.StatCollector.init(context.getApplicationContext());
		initSdkComponents(context);
		CoreServices.getInstance().start();
		CrashReporter.getInstance().init(context);
		// The flag is raised only after every setup call has returned, so if one throws, the next
		// call repeats the whole sequence. It is raised before the process check, so secondary
		// processes also run setup just once.
		initialized = true;

		// Any process whose name differs from the package name stops here, so the kernel preload
		// and shortcut creation happen only in the main process.
		String processName = ProcessNameTask.readProcessName();
		if (!TextUtils.equals(processName, context.getPackageName())) {
			return;
		}

		// 预加载x5内核
		QbSdk.initX5Environment(context, null);

		// 只在首次启动时向系统添加快捷方式
		addLauncherShortcutOnce(context);
	}

	/**
	 * Sends an install-shortcut broadcast carrying the title, the icon and the launch intent. It
	 * returns silently when the title is empty or the icon is null or recycled. duplicate=false
	 * asks the launcher not to add a second copy, and a toast naming the title follows only when
	 * needNotify is true.
	 */
	public static void addDesktopShortcut(Context context, String version, String title, Bitmap icon, int launchMode,
		Intent intent, boolean needNotify) {
		if (StringUtils.isEmpty(title) || icon == null || icon.isRecycled()) {
			return;
		}
		// A non-positive size skips scaling. Example: a 48x48 icon with a launcher size of 96
		// becomes 96x96, and if scaling runs out of memory the original icon is sent.
		int size = getLauncherIconSize(context);
		if (size > 0) {
			if (icon.getWidth() != size || icon.getHeight() != size) {
				try {
					icon = Bitmap.createScaledBitmap(icon, size, size, true);// 缩放图标到系统标准尺寸
				} catch (OutOfMemoryError ex) {
				}
			}
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// The broadcast and the toast's suffix string come from the SDK context, while the toast
		// itself is shown on the caller's context.
		Context context2 = SdkContext.getContext();
		if (intent != null) {
			intent.setPackage("com.tencent.mgame");
		}
		shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent);
		shortcut.putExtra("android.intent.extra.shortcut.NAME", title);
		shortcut.putExtra("android.intent.extra.shortcut.ICON", icon);
		shortcut.putExtra("duplicate", false);
		context2.sendBroadcast(shortcut);
		if (needNotify) {
			Toast.makeText(context, title + context2.getResources().getString(R.string.has_add_to_desktop), Toast.LENGTH_SHORT).show();
		}
	}

	public static int getLauncherIconSize(Context context) {
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		return am.getLauncherLargeIconSize();
	}

	@SuppressWarnings("deprecation")
	private static void addLauncherShortcutOnce(Context context) {
		// hasBootFlag is true while the shortcut bit is still clear for this version code, so a
		// set bit means the shortcut was already added.
		if (!BootFlagStore.hasBootFlag(context, BootFlagStore.FLAG_ADD_SHORTCUT)) {
			return;
		}
		// This returns before the flag is set, so on such devices the check repeats on every
		// start.
		if (DeviceChecker.isMiui()) {
			return;
		}
		Context appContext = MgameApplication.sContext;
		Intent installShortcut = new Intent(Intent.ACTION_MAIN);
		installShortcut.addCategory(Intent.CATEGORY_LAUNCHER);
		installShortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		installShortcut.setClass(appContext, SplashActivity.class);
		BitmapDrawable icon = (BitmapDrawable)context.getResources().getDrawable(R.drawable.application_icon);
		Bitmap bitmap = icon.getBitmap();
		addDesktopShortcut(context, "", context.getResources().getString(R.string.app_name), bitmap,
			-1, installShortcut, false);
		// The bit is stored only after the broadcast, so later starts of the same version code
		// skip this method.
		BootFlagStore.setBootFlag(context, BootFlagStore.FLAG_ADD_SHORTCUT);
	}

	private static String getApkPath(Context context) {
		return context.getPackageCodePath();
	}

	@TargetApi(9)
	private static boolean initSdkComponents(Context context) {
		TbsEnvironment.init(context.getApplicationContext());
		WupClient.setRequestCallback(new com.tencent.x5gamesdk.tbs.common.wup.WupRequestCallback());

		TbsEnvironment.initNetwork(context.getApplicationContext());

		/** 本地CPU频率配置初始化*/
		CpuInfoUtils.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);

		/**Linux tools 配置初始化*/
		LinuxToolsJni.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);

		/** GPU渲染模式配置初始化*/
		GpuInfoUtils.setLibraryPath(context.getApplicationInfo().nativeLibraryDir);

		com.tencent.mtt.game.base.AppEnvironment.getInstance().setServiceFactory(com.tencent.mtt.game.base.impl.GameServiceFactory.create());
		// ResourceManager reads from the APK path, and the bitmap fetched next is not kept.
		ResourceManager.init(context, getApkPath(context));
		ResourceManager.getBitmap("background_mainactivity");
		TbsEnvironment.setClientInfoProvider(new SdkInfoProvider());

		TbsEnvironment.setIpAddress("0.0.0.0");
		TbsEnvironment.setBuildNumber(25436);
		com.tencent.x5gamesdk.tbs.common.database.ClientIdentity.setAppKey("A166FCEFA0F647A", "9863");
		// The configured channel comes from getChannel (the file first, then the asset), and the
		// raw channel comes from resolveChannel (the asset only).
		com.tencent.x5gamesdk.tbs.common.core.CoreConfig.getInstance().setChannel(ChannelReader.getChannel());
		com.tencent.x5gamesdk.tbs.common.core.CoreConfig.setRawChannel(ChannelReader.resolveChannel());
		com.tencent.x5gamesdk.tbs.common.guid.GuidManager.init();

		//设置代理url
		SharedPreferences prefs = context.getSharedPreferences("mgame_proxy_setting", Context.MODE_PRIVATE);
		// When the proxy mode is 0 the stored proxy URL is removed, otherwise it is overwritten. commit()
		// writes synchronously on this thread.
		if (com.tencent.x5gamesdk.tbs.common.settings.SettingsManager.getInstance(context).getProxyMode() == 0) {
			prefs.edit().remove("wup_proxy_url").commit();
		} else {
			// When no proxy server has been saved, a built-in default is copied into
			// wup_proxy_url.
			String proxyUrl = prefs.getString("wup_proxy_server", "http://203.0.113.10:18000");
			prefs.edit().putString("wup_proxy_url", proxyUrl).commit();
		}
		return true;
	}

}
