/*
 * Combines the host UrlHandler and ShareUi contracts with an enabled check, a per-name support
 * query and a send-with-bitmap call.
 */
package com.tencent.h5game.sdk.priv;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.tencent.h5game.sdk.host.ShareUi;
import com.tencent.h5game.sdk.host.UrlHandler;

public interface H5PrivilegedBridge extends UrlHandler, ShareUi {
    boolean isEnabled();

    boolean isSupported(String name);

    void sendWithBitmap(String text, Bitmap bitmap, String extra, ValueCallback callback);
}
