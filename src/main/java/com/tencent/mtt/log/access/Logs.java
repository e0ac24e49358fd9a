/*
 * Static front end of the logging SDK. init validates its arguments, starts LogHelper and only
 * then sets the shared sInitSuccess flag. The logging methods echo to Android logcat and forward
 * to LogHelper only while that flag is set, so calls made before a successful init or after exit
 * reach logcat alone. Upload and cancel calls are gated by the same flag, and the user-action
 * methods at the end pass straight to newly built listener objects.
 */
package com.tencent.mtt.log.access;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mtt.log.framework.engine.TaskObserver;
import com.tencent.mtt.log.logrecord.LogHelper;
import com.tencent.mtt.log.logrecord.PushCommand;
import com.tencent.mtt.log.useraction.engine.AndroidBrowserListener;
import com.tencent.mtt.log.useraction.engine.AndroidOnKeyListener;
import com.tencent.mtt.log.useraction.engine.AndroidOnTouchListener;

/**
 * 此类实现LogSDK要求提供的门方法
 */
public class Logs {
    /* Log SDK 是否初始化成功 */
    private static boolean sInitSuccess = false;

    private static Context mContext;

    /* 本类的LOG_TAG */
    private static final String LOG_TAG = "Logs";

    public static void init(Context context, String logNamePrefix,
                            String appVersionName, String sdcardDirPath) {

        // With no context the flag is cleared and the failure is reported through e, which at this
        // point reaches logcat only because the flag is false.
        if (context == null) {
            sInitSuccess = false;
            Log.i(LOG_TAG, "Context is null, init failed");
            e(LOG_TAG, new Exception("context is null:联系jordan"));
            return;
        }

        // Only the prefix and version are checked; sdcardDirPath is passed to LogHelper as given,
        // even if null.
        if (TextUtils.isEmpty(logNamePrefix) || TextUtils.isEmpty(appVersionName)) {
            sInitSuccess = false;
            Log.i(LOG_TAG, "Log Name Prefix or App Version is null!");
            return;
        }

        // 初始化日志记录模块
        LogHelper.getInstance().init(context, logNamePrefix, appVersionName, sdcardDirPath);

        // Set only after LogHelper.init returns, so an exception thrown there leaves the flag at
        // its earlier value.
        sInitSuccess = true;
        Log.i(LOG_TAG, "Init success");
    }

    public static void i(String tag, String msg) {
        // Null or empty messages are dropped entirely and go neither to logcat nor to the file.
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
            if (sInitSuccess) {
                LogHelper.getInstance().i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
            if (sInitSuccess) {
                LogHelper.getInstance().w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
            if (sInitSuccess) {
                LogHelper.getInstance().e(tag, msg);
            }
        }
    }

    public static void e(String tag, Throwable e) {
        if (e != null) {
            /* 调用层所在的class和line */
            String trace = null;
            // Frame 0 is this method and frame 1 is its caller, so the trace reads like "class :
            // com.example.Foo; line : 42".
            StackTraceElement[] ses = new Throwable().getStackTrace();
            if (ses.length > 1) {
                StringBuilder buf = new StringBuilder();
                buf.append("class : ");
                buf.append(ses[1].getClassName());
                buf.append("; line : ");
                buf.append(ses[1].getLineNumber());
                trace = buf.toString();
            }

            // If the stack has only one frame, trace stays null and nothing is written to logcat.
            if (trace != null) {
                Log.e(tag, trace, e);
            }

            if (sInitSuccess) {
                LogHelper.getInstance().e(tag, trace + "\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Forwarded whether or not init succeeded.
     */
    public static void setWriteDelay(boolean delay) {
        LogHelper.getInstance().setWriteDelay(delay);
    }

    public static void v(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
            // Writing to the file also requires a non-null tag, whereas logcat receives the
            // message either way.
            if (sInitSuccess && tag != null && msg != null) {
                LogHelper.getInstance().v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
            if (sInitSuccess && tag != null && msg != null) {
                LogHelper.getInstance().d(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg, boolean write2Useractions) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
            if (sInitSuccess && tag != null && msg != null) {
                // The flag chooses between LogHelper's t and d methods; the logcat output is
                // identical in both cases.
                if (write2Useractions) {
                    LogHelper.getInstance().t(tag, msg);
                } else {
                    LogHelper.getInstance().d(tag, msg);
                }
            }
        }
    }

    /**
     * 即将开始UploadTask时，使用此接口
     */
    public static void uploadByCommand(String uuid, String logFilter, PushCommand command, TaskObserver observer, String project) {
        if (sInitSuccess) {
            // A null command, or one whose type is not 3, is ignored without any observer
            // callback.
            if (command != null && command.mCmdType == 3) {
                Log.i(LOG_TAG, command.toString());
                // A non-empty GUID list acts as a whitelist unless mIgnoreGuid is set; for
                // example, with list [A, B] and uuid C the observer gets status 2 and no upload
                // starts.
                if (command.mGuidList.size() > 0 && !command.mIgnoreGuid && !command.mGuidList.contains(uuid)) {
                    if (observer != null) {
                        observer.onTaskCallBack(null, 2, "当前手机不在上报日志的GUID列表中");
                    }
                    return;
                }
                if (command.mCmdType == 3) {
                    LogHelper.getInstance().upload(uuid, logFilter, command, observer, project);
                }
            }
        } else {
            // Before a successful init the observer is told status 3 and nothing is queued.
            if (observer != null) {
                observer.onTaskCallBack(null, 3, "日志模块初始化未成功，上报失败");
            }
        }
    }

    public static void cancelAllUploadTask() {
        if (sInitSuccess) {
            LogHelper.getInstance().cancelAllUploadTask();
        }
    }

    public static void exit() {
        if (sInitSuccess) {
            // The flag is cleared before LogHelper exits, so later log calls reach logcat only
            // until init succeeds again.
            sInitSuccess = false;
            LogHelper.getInstance().exit();
        }
    }

    /* ********************
     * UseractionLogSDk Start
     * ********************
     */

    public static boolean onKeyPress(View parent, int keyCode, KeyEvent event) {
        // Each call builds a new listener with a null argument, so no listener state is kept
        // between calls.
        return new AndroidOnKeyListener(null).onKeyPress(parent, keyCode, event);
    }

    public static void onNavigate(String url) {
        new AndroidBrowserListener(null).onNavigate(url);
    }

    public static void createAction(String actionType, String param4, View target, Object... param1) {
        new AndroidOnTouchListener(null).createAction(actionType, param4, target, param1);
    }
    /* ********************
     * UseractionLogSDk End
     * ********************
     */
}
