/*
 * Finds the device's home-screen app and the content URI of its favorites table.
 * getDefaultHomePackage asks which activity resolves the HOME intent. getRunningHomePackage
 * collects every HOME-capable package and returns the first one whose activity is on top of a
 * running task. getFavoritesUri loads a package's providers, picks one with findProvider, and
 * builds a URI from its authority. Most failures are caught and become "", null or an empty list.
 */
package com.tencent.h5game.sdk.priv;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LauncherUtils {
    /**
     * Returns "" for a null context, for no resolved activity, for an empty package name, or when
     * the HOME intent resolves to the package "android", which this code treats as no default.
     */
    public static String getDefaultHomePackage(Context context) {
        String packageName = "";
        if (context != null) {
            Intent localIntent = new Intent("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.HOME");
            try {
                ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(localIntent, 65536);
                if (!(resolveInfo == null || resolveInfo.activityInfo == null)) {
                    if (TextUtils.isEmpty(resolveInfo.activityInfo.packageName) || TextUtils.equals("android", resolveInfo.activityInfo.packageName)) {
                        return "";
                    }
                    return resolveInfo.activityInfo.packageName;
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        return packageName;
    }

    /**
     * Returns null when no HOME package is found, when the task list can't be read or is empty, or
     * when no top activity belongs to a HOME package. At most 50 tasks are checked, in the order
     * getRunningTasks gives them.
     */
    public static String getRunningHomePackage(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks;
        ArrayList<String> packages = getHomePackages(context);
        if (packages.size() == 0) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        try {
            tasks = manager.getRunningTasks(50);
        } catch (Throwable e) {
            e.printStackTrace();
            tasks = null;
        }
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            String packageName = task.topActivity.getPackageName();
            if (packages.contains(packageName)) {
                return packageName;
            }
        }
        return null;
    }

    /**
     * An exception keeps whatever was added so far, possibly nothing. getRunningHomePackage treats
     * an empty list as no launcher.
     */
    private static ArrayList<String> getHomePackages(Context context) {
        ArrayList<String> packageNames = new ArrayList<>();
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            for (ResolveInfo ri : packageManager.queryIntentActivities(intent, 65536)) {
                packageNames.add(ri.activityInfo.packageName);
            }
        } catch (Exception e) {
        }
        return packageNames;
    }

    /**
     * Returns null when the package has no providers or the lookup throws, for example when the
     * package is not installed.
     */
    public static Uri getFavoritesUri(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 8);
            if (packageInfo != null) {
                ProviderInfo launcherProvider = findProvider(packageInfo);
                if (launcherProvider != null) {
                    Uri uri = buildFavoritesUri(packageName, launcherProvider.authority);
                    if (uri != null) {
                        return uri;
                    }
                    return Uri.parse("content://" + launcherProvider.authority + "/favorites?notify=true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Order of choice: a package-specific match from findProviderByPackage; else the first
     * exported provider whose readPermission contains READ_SETTINGS and whose writePermission is
     * empty or contains WRITE_SETTINGS; else providers[0]. For [A not exported, B exported with
     * such a read permission and no write permission], B is chosen.
     */
    private static ProviderInfo findProvider(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.providers == null || packageInfo.providers.length <= 0) {
            return null;
        }
        int i;
        ProviderInfo providerInfo = findProviderByPackage(packageInfo.packageName, packageInfo.providers);
        if (providerInfo == null) {
            ProviderInfo[] providerInfoArr = packageInfo.providers;
            int length = providerInfoArr.length;
            i = 0;
            // prefer an exported provider guarded by the settings permissions
            while (i < length) {
                ProviderInfo candidate = providerInfoArr[i];
                if (TextUtils.isEmpty(candidate.readPermission) || !candidate.exported || !candidate.readPermission.contains("READ_SETTINGS") || (!TextUtils.isEmpty(candidate.writePermission) && !candidate.writePermission.contains("WRITE_SETTINGS"))) {
                    i++;
                } else {
                    return candidate;
                }
            }
            // providerInfo is always null when the loop runs out, so the first provider is the
            // fallback.
            if (providerInfo == null) {
                providerInfo = packageInfo.providers[0];
            }
        }
        return providerInfo;
    }

    /**
     * For two launcher package names, returns the provider whose authority equals the package
     * name. For any other package, or when no authority matches, returns null.
     */
    private static ProviderInfo findProviderByPackage(String packageName, ProviderInfo[] providers) {
        ProviderInfo providerInfo = null;
        int length;
        if (packageName.equals("com.baidu.launcher")) {
            length = providers.length;
            for (int i = 0; i < length; i++) {
                providerInfo = providers[i];
                if (providerInfo.authority.equals("com.baidu.launcher")) {
                    return providerInfo;
                }
            }
            providerInfo = null;
        } else if (packageName.equals("com.baidu.home2")) {
            length = providers.length;
            for (int i2 = 0; i2 < length; i2++) {
                providerInfo = providers[i2];
                if (providerInfo.authority.equals("com.baidu.home2")) {
                    return providerInfo;
                }
            }
            providerInfo = null;
        }
        return providerInfo;
    }

    /**
     * Returns a favorites1/favorites path for two specific packages and null for all others,
     * including an empty name.
     */
    private static Uri buildFavoritesUri(String packageName, String authority) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (TextUtils.equals(packageName, "com.nd.android.pandahome2") || TextUtils.equals(packageName, "com.nd.android.smarthome")) {
            return Uri.parse("content://" + authority + "/favorites1/favorites/?notify=true");
        }
        return null;
    }
}
