/*
 * Callback contract: a JSON result or an intent, each with a flag for hooking the back event, an
 * error code and message on failure, and a check on whether to override a URL.
 */
package com.tencent.mtt.game.api;

import android.content.Intent;

import org.json.JSONObject;

public interface GameCallback {

  public void onResult(JSONObject data, boolean shouldHookBackEvent);

  void onFailure(int errorCode, String message);

  public void onIntent(Intent intent, boolean shouldHookBackEvent);

  public boolean shouldOverrideUrl(String url);
}
