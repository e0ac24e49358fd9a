/*
 * Contract between a hosted web page and native code. Its request methods each take a JSON message
 * and reply through a ValueCallback. The remaining methods cover readiness, pushing events and
 * scripts to the page, loading URLs, progress and favicon updates, property lookup, cache files
 * and pausing.
 */
package com.tencent.mtt.game.api;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.io.File;

import org.json.JSONObject;

public interface WebViewBridge {

  public void onReady();

  public void sendEvent(final JSONObject message);

  /**
   * callNative and each request method that follows share one shape: a JSON message in and a reply
   * through the callback.
   */
  public void callNative(final JSONObject inputMsg, final ValueCallback callback);

  public void requestLogin(final JSONObject inputMsg, final ValueCallback callback);

  public void requestPay(final JSONObject inputMsg, final ValueCallback callback);

  public void requestShare(final JSONObject inputMsg, final ValueCallback callback);

  public void requestPermission(final JSONObject inputMsg, final ValueCallback callback);

  public void requestDownload(final JSONObject inputMsg, final ValueCallback callback);

  public void requestUpload(final JSONObject inputMsg, final ValueCallback callback);

  public void requestRecord(final JSONObject inputMsg, final ValueCallback callback);

  public void getSystemInfo(final JSONObject inputMsg, final ValueCallback callback);

  public void requestOpen(final JSONObject inputMsg, final ValueCallback callback);

  /**
   * Takes raw script text, unlike the JSON-based methods above.
   */
  public void evaluateScript(final String script);

  public void setFavicon(String url, Bitmap icon);

  public void loadUrl(String url);

  public void setProgress(String url, int newProgress);

  /**
   * Untyped lookup by name; callers must cast the result.
   */
  public Object getProperty(String name);

  /**
   * Resolves a File from a URL together with a cache key.
   */
  public File getCacheFile(String url, String cacheKey);

  public void onPause();
}
