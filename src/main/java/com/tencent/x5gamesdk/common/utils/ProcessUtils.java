package com.tencent.x5gamesdk.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.mgame.domain.feature.ProcessNameTask;

import java.util.List;

/**
 * Process names of the app, as the manifest declares them: the main process (the package name),
 * the game process "<package>:game" and the plugin process "<package>:plugin".
 */
public class ProcessUtils {
	public static final String GAME_PROCESS_SUFFIX = ":game";
	public static final String PLUGIN_PROCESS_SUFFIX = ":plugin";

	/**
	 * The name of this process from the platform (or /proc before API 28), else from the
	 * running-process list; null when neither tells it.
	 */
	public static String getProcessName(Context context) {
		String name = ProcessNameTask.readProcessName();
		if (!TextUtils.isEmpty(name)) {
			return name;
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes != null) {
				int pid = Process.myPid();
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		} catch (Throwable e) {
		}
		return null;
	}

	public static boolean isPluginProcess(Context context) {
		return TextUtils.equals(getProcessName(context), context.getPackageName() + PLUGIN_PROCESS_SUFFIX);
	}

	/**
	 * True when the game process of this app is among the running processes.
	 */
	public static boolean isGameProcessRunning(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			if (processes == null) {
				return false;
			}
			String gameProcess = context.getPackageName() + GAME_PROCESS_SUFFIX;
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (gameProcess.equals(info.processName)) {
					return true;
				}
			}
		} catch (Throwable e) {
		}
		return false;
	}
}
