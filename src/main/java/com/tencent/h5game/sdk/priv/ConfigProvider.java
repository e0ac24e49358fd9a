/*
 * JsBridge extension that also reports an integer version.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.h5game.sdk.host.JsBridge;

public interface ConfigProvider extends JsBridge {
    int getVersion();
}
