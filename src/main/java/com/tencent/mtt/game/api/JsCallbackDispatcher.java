/*
 * Contract that delivers a result code and success flag to a PageCallback and a ValueCallback.
 */
package com.tencent.mtt.game.api;

import android.webkit.ValueCallback;

public interface JsCallbackDispatcher {

  public void invoke(int code, boolean result, PageCallback pageCallback, ValueCallback callback);
}
