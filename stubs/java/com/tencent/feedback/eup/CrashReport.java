// Stand-in for the crash report SDK (com.tencent.feedback.eup): records nothing remote.
package com.tencent.feedback.eup;

import android.content.Context;

/**
 * Crash reporting set-up. There is no report server here, so nothing is collected or sent.
 */
public class CrashReport {

    public static void setLogAble(boolean enabled, boolean verbose) {
    }

    public static void initCrashReport(Context context, boolean isForeground) {
    }

    public static void initNativeCrashReport(Context context, String tombDir, boolean enabled) {
    }

    public static void setUserId(Context context, String userId) {
    }
}
