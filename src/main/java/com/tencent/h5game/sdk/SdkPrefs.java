/*
 * Public getter and setter that pass the context straight to SdkInitializer's proxy-mode read and
 * write.
 */
package com.tencent.h5game.sdk;

import android.content.Context;

import com.tencent.h5game.sdk.priv.SdkInitializer;

public class SdkPrefs {
    public static int getStoredValue(Context con) {
        return SdkInitializer.getProxyMode(con);
    }
    
    public static void setStoredValue(Context con, int type) {
        SdkInitializer.setProxyMode(con, type);
    }
}
