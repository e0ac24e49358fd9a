/*
 * Sets up crash reporting for Java and native crashes and tags the reports with the device GUID.
 * init marks the process as foreground only when its name equals the package name. If the GUID is
 * already usable it becomes the user id at once; otherwise a UserIdWaitThread waits for it, using
 * the same isZeroString check.
 */
package com.tencent.mgame.app;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.x5gamesdk.common.utils.ProcessUtils;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

public class CrashReporter {
  public static final String TAG = CrashReporter.class.getSimpleName();

  private static CrashReporter instance = null;

  private CrashReporter() {
  }

  public static synchronized CrashReporter getInstance() {
    if (null == instance) {
      instance = new CrashReporter();
    }

    return instance;
  }

  // Returns true only when the string has at least one character other than '0'.
  boolean isZeroString(String str) {
    // A null or empty string gives false, and so does "000"; "0a0" gives true.
    boolean noneZero = true;
    if (null != str) {
      for (int i = 0; i < str.length(); i++) {
        if (str.charAt(i) != '0') {
          noneZero = false;
          break;
        }
      }
    } else {
      noneZero = true;
    }

    return !noneZero;
  }

  public void init(Context context) {
    // Bugly
    com.tencent.feedback.eup.CrashReport.setLogAble(true, false);

    boolean isAppForeground = "com.tencent.mgame".equalsIgnoreCase(ProcessUtils.getProcessName(context));
    // Native crash data goes to a private app directory named ".tomb".
    String strDir = context.getDir(".tomb", Context.MODE_PRIVATE).getAbsolutePath();

    CrashReport.initCrashReport(context, isAppForeground);
    CrashReport.initNativeCrashReport(context, strDir, true);

    String guid = GuidManager.getInstance().getGuid();
    if (isZeroString(guid)) {
      CrashReport.setUserId(context, guid);
    } else {
      new UserIdWaitThread(this, context).start();
    }
  }
}
