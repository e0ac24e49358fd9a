package com.tencent.mtt.log.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.tencent.mtt.log.access.Logs;

import java.io.File;

/**
 * Device, app and network properties that the log SDK prints into the log before an upload.
 */
public class LogSDKPropsUtils {

    private static final String SEPERATOR_HALF = "==================================================";

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPkgName(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * Empty when the package can't be read.
     */
    public static String getVersionName(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static NetworkInfo getActiveNetwork(Context ctx) {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the active, connected network is Wi-Fi.
     */
    public static boolean isWifi(Context ctx) {
        NetworkInfo info = getActiveNetwork(ctx);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The active connection, e.g. "WIFI" or "MOBILE(LTE)", or "NONE".
     */
    public static String getNetworkState(Context ctx) {
        NetworkInfo info = getActiveNetwork(ctx);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        String sub = info.getSubtypeName();
        return info.getTypeName() + (sub == null || sub.length() == 0 ? "" : "(" + sub + ")");
    }

    /**
     * The radio's data network type as TelephonyManager numbers it, or "unknown".
     */
    public static String getNetworkType(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return String.valueOf(tm.getNetworkType());
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getPhoneType(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getPhoneType()) {
                case TelephonyManager.PHONE_TYPE_GSM:
                    return "GSM";
                case TelephonyManager.PHONE_TYPE_CDMA:
                    return "CDMA";
                case TelephonyManager.PHONE_TYPE_SIP:
                    return "SIP";
                default:
                    return "NONE";
            }
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Bytes free on external storage, 0 when it is not mounted.
     */
    public static long getSdcardFreeSpace(Context ctx) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return getFreeBytes(Environment.getExternalStorageDirectory());
    }

    /**
     * Bytes in all on external storage, 0 when it is not mounted.
     */
    public static long getSdcardTotalSpace(Context ctx) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return getTotalBytes(Environment.getExternalStorageDirectory());
    }

    /**
     * Bytes free on the data partition.
     */
    public static long getDataFreeSpace(Context ctx) {
        return getFreeBytes(Environment.getDataDirectory());
    }

    /**
     * Size of the data partition in MB.
     */
    public static long getROMMemery() {
        return getTotalBytes(Environment.getDataDirectory()) / 1024 / 1024;
    }

    /**
     * Available RAM in MB.
     */
    public static long getDeviceAvailableMemory(Context ctx) {
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem / 1024 / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when an su binary is present in one of the usual places.
     */
    public static boolean getIsRoot(Context ctx) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String p : paths) {
            if (new File(p).exists()) {
                return true;
            }
        }
        return false;
    }

    private static long getFreeBytes(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getTotalBytes(File dir) {
        try {
            StatFs fs = new StatFs(dir.getPath());
            return fs.getBlockCountLong() * fs.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A "=====title=====" line at the user-action level, opening a block of properties.
     */
    public static void printDoubleSeperator(String tag, String title) {
        Logs.d(tag, SEPERATOR_HALF + title + SEPERATOR_HALF, true);
    }

    /**
     * A "-----" line closing a block.
     */
    public static void printSingleSeperator(String tag) {
        Logs.d(tag, SEPERATOR_HALF.replace('=', '-') + SEPERATOR_HALF.replace('=', '-'), true);
    }
}
