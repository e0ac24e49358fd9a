/*
 * Runs one-time process setup: it starts the common and TBS libraries, native helpers, the config
 * provider, crash reporting and the WUP proxy preference. init is synchronized and guarded by a
 * static flag, so when both the application and the splash screen call it, only the first call
 * does the work. The static codes below are read at call time by TbsConfigProvider, which is
 * registered during setup.
 */
package com.tencent.mgame;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.common.b.a;
import com.tencent.common.utils.CpuInfoUtils;
import com.tencent.common.utils.GpuInfoUtils;
import com.tencent.common.utils.LinuxToolsJni;
import com.tencent.tbs.common.daemon.aa;
import com.tencent.tbs.common.daemon.ah;
import com.tencent.tbs.common.daemon.c;

public class AppInitializer {
    public static final String TAG = AppInitializer.class.getSimpleName();
    /**
     * Set only after every step has returned, so if a step throws, the flag stays false and the
     * next call repeats all steps.
     */
    private static boolean initialized = false;
    static String productCode = "GA";
    static String channelCode = "GE";
    static String appId = "9422";
    static String extraCode = "0";
    static String userGuid = "";
    static boolean debugEnabled = false;

    public static synchronized void init(Context context) {
        if (!initialized) {
            a.a(context.getApplicationContext());
            com.tencent.tbs.common.b.a.b(context.getApplicationContext());
            // Its boolean result is ignored.
            initCoreComponents(context);
            ah.a().b();
            CrashReporter.getInstance().initCrashReporting(context);
            initialized = true;
        }
    }

    @TargetApi(9)
    private static boolean initCoreComponents(Context context) {
        aa.a(context.getApplicationContext());
        com.tencent.common.wup.b_2.a(new com.tencent.tbs.common.wup.a());
        aa.b(context.getApplicationContext());
        // Each native helper receives the app's native library directory.
        CpuInfoUtils.a(context.getApplicationInfo().nativeLibraryDir);
        LinuxToolsJni.a(context.getApplicationInfo().nativeLibraryDir);
        GpuInfoUtils.a(context.getApplicationInfo().nativeLibraryDir);
        aa.a(new TbsConfigProvider());
        aa.a("0.0.0.0");
        aa.a(25436);
        com.tencent.tbs.common.k.l.a("YOUR_APP_KEY", "9801");
        c.a();
        // The WUP proxy address is stored only when a proxy mode is configured
        SharedPreferences sp = context.getSharedPreferences("mgame_proxy_setting", 0);
        // commit writes synchronously, so the proxy key is stored or removed before init goes on
        // to the crash reporter.
        if (com.tencent.tbs.common.h.a.a(context).p() == 0) {
            sp.edit().remove("wup_proxy_url").commit();
        } else {
            sp.edit().putString("wup_proxy_url", "http://203.0.113.1:18000").commit();
        }
        // Always returns true.
        return true;
    }
}
