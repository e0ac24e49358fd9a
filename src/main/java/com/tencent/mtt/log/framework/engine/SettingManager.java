/*
 * Process-wide singleton that reads and writes the log SDK's boolean and int settings in the
 * LogSDKSettings shared preferences. One editor is created with the instance and reused by every
 * setter. Each put is committed at once unless mBreakCommit is true, in which case the change
 * waits in that editor. Getters read the preferences directly.
 */
package com.tencent.mtt.log.framework.engine;

import android.content.SharedPreferences;

import com.tencent.mtt.log.access.LogContextHolder;

public class SettingManager {
   public static final String KEY_LOG_ENABLE_WRITING = "key_log_enable_writing";
   public static final String KEY_LOG_ENABLE_UPLOAD_ON_ERROR = "key_log_enable_upload_on_error";
   public static final String KEY_LOG_ENABLE_UPLOAD_ON_BBS = "key_log_enable_upload_on_bbs";
   public static final String KEY_LOG_DEFAULT_UPLOAD_LEVEL = "key_log_default_upload_level";
   public static final String SHARE_PREFERENCES_NAME = "LogSDKSettings";
   /**
    * Mode 4 is Context.MODE_MULTI_PROCESS. LogContextHolder must already hold a context when the
    * first getInstance call runs.
    */
   protected SharedPreferences mPreference = LogContextHolder.getContext().getSharedPreferences("LogSDKSettings", 4);
   protected SharedPreferences.Editor mPreferenceEditor;
   protected boolean mBreakCommit;
   private static volatile SettingManager sInstance = null;

   private SettingManager() {
      this.mPreferenceEditor = this.mPreference.edit();
      this.mBreakCommit = false;
   }

   /**
    * Double-checked locking on the volatile field creates exactly one instance, even when several
    * threads call at once.
    */
   public static SettingManager getInstance() {
      if (sInstance == null) {
         synchronized(SettingManager.class) {
            if (sInstance == null) {
               sInstance = new SettingManager();
            }
         }
      }

      return sInstance;
   }

   public final void setSettingBoolean(String strKey, boolean value) {
      try {
         this.mPreferenceEditor.putBoolean(strKey, value);
         if (!this.mBreakCommit) {
            // commit writes synchronously and its boolean result is ignored; any exception is
            // printed and swallowed.
            this.mPreferenceEditor.commit();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public boolean getSettingBoolean(String strKey, boolean defaultValue) {
      return this.mPreference.getBoolean(strKey, defaultValue);
   }

   public void setSettingInt(String strKey, int value) {
      try {
         this.mPreferenceEditor.putInt(strKey, value);
         if (!this.mBreakCommit) {
            this.mPreferenceEditor.commit();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public int getSettingInt(String strKey, int defaultValue) {
      return this.mPreference.getInt(strKey, defaultValue);
   }
}
