/*
 * Polls the GUID every five seconds until it has a character other than '0', then sets it as the
 * crash-report user id. The loop has no retry limit.
 */
package com.tencent.mgame.app;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.x5gamesdk.tbs.common.guid.GuidManager;

class UserIdWaitThread extends Thread {
  final CrashReporter reporter;
  final Context context;

  UserIdWaitThread(CrashReporter reporter, Context context) {
    super();
    this.reporter = reporter;
    this.context = context;
  }

  @Override
  public void run() {
    String guid = null;
    do {
      guid = GuidManager.getInstance().getGuid();
      if (reporter.isZeroString(guid)) {
        break;
      } else {
        SystemClock.sleep(5000L);
      }
    } while (true);

    CrashReport.setUserId(context, guid);
  }
}
