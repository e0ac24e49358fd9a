/*
 * Contract for login, share and pay requests; each takes a Context and reports its outcome through
 * a ValueCallback.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

public interface AccountBridge {
    void login(Context context, String str, ValueCallback valueCallback);

    void share(Context context, int i, String str, String str2, String str3, String str4, int i2, ValueCallback valueCallback);

    void pay(Context context, String str, String str2, String str3, boolean z, ValueCallback valueCallback);
}
