package com.tencent.mtt.game.base.impl.webview.jsapi;

import android.content.Context;

/**
 * The page-visible object "tbsJs" of the SDK's web views. A page tests for it to know it runs
 * inside the SDK; the calls themselves go through "tbs_bridge" (MockX5JsBridge).
 */
public class JsExtensions {

    public JsExtensions(Context context) {
    }
}
