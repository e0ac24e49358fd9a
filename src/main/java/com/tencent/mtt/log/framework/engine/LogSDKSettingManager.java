package com.tencent.mtt.log.framework.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.x5gamesdk.SdkContext;

/**
 * 日志的存取开关, 不需要对调用方暴露
 */
public class LogSDKSettingManager {
    private static volatile LogSDKSettingManager sInstance = null;

    protected SharedPreferences mPreference = null;

    /**
     * While true, setters only stage values in mPreferenceEditor. They are written on the next
     * commit from a setter called with this false.
     */
    protected boolean mBreakCommit = false;

    protected SharedPreferences.Editor mPreferenceEditor = null;

    /* 日志写开关 */
    public static final String KEY_LOG_ENABLE_WRITING = "key_log_enable_writing";

    /* 默认上报日志的Filter Level */
    public static final String KEY_LOG_DEFAULT_UPLOAD_LEVEL = "key_log_default_upload_level";

    /* Error发生时，是否触发上报 */
    public static final String KEY_LOG_ENABLE_UPLOAD_ON_ERROR = "key_log_enable_upload_on_error";

    /* BBS时，是否触发日志上报 */
    public static final String KEY_LOG_ENABLE_UPLOAD_ON_BBS = "key_log_enable_upload_on_bbs";

    /* Settings保存的名字 */
    public static final String SHARE_PREFERENCES_NAME = "LogSDKSettings";

    /* Address the log upload posts to; empty means no upload */
    public static final String KEY_LOG_UPLOAD_URL = "key_log_upload_url";

    /* Address of the reachability ping; empty means no ping */
    public static final String KEY_LOG_PING_URL = "key_log_ping_url";

    /**
     * 获取LogSDKSettingManager单例
     */
    public static LogSDKSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (LogSDKSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new LogSDKSettingManager();
                }
            }
        }
        return sInstance;
    }

    private LogSDKSettingManager() {
        // SdkContext must hold a context before the first getInstance, or construction
        // fails. MODE_MULTI_PROCESS makes the file be reread so values written by other processes
        // are seen.
        mPreference = SdkContext.getContext().getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_MULTI_PROCESS);
        // One shared editor for the whole process. Puts from all callers collect here until a
        // commit.
        mPreferenceEditor = mPreference.edit();
    }

    /**
     * 快速存取Seting中boolean
     */
    public boolean getSettingBoolean(String strKey, boolean value) {
        boolean returnVal = mPreference.getBoolean(strKey, value);
        return returnVal;
    }

    /**
     * 快速存取Seting中int
     */
    public int getSettingInt(String strKey, int value) {
        int returnVal = mPreference.getInt(strKey, value);
        return returnVal;
    }

    /**
     * Reads a string setting.
     */
    public String getSettingString(String strKey, String value) {
        return mPreference.getString(strKey, value);
    }

    /**
     * Writes a string setting.
     */
    public void setSettingString(String strKey, String value) {
        try {
            mPreferenceEditor.putString(strKey, value);
            if (!mBreakCommit) {
                mPreferenceEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置整形
     */
    public void setSettingInt(String strKey, int value) {
        // commit() writes to disk synchronously on the calling thread. Failures are only printed,
        // so the caller cannot tell a value was not saved.
        try {
            mPreferenceEditor.putInt(strKey, value);
            if (!mBreakCommit) {
                mPreferenceEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置布尔值
     *
     * @param value true | false
     */
    public final void setSettingBoolean(String strKey, boolean value) {
        try {
            mPreferenceEditor.putBoolean(strKey, value);
            if (!mBreakCommit) {
                mPreferenceEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
