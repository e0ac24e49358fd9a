/*
 * Contract for messaging a target. Each method names a target and returns nothing, and replies
 * come back through the ValueCallback. All methods but sendMediaMessage take nameSpace as their
 * last argument, and most take a name and scope to select what is sent or queried.
 */
package com.tencent.mtt.game.api;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

public interface MessageBridge {

  public void openUrl(String url, String target, String name, String scope, ValueCallback callback, String nameSpace);

  public void sendMessage(String target, String name, String scope, String extra, ValueCallback callback, String nameSpace);

  public void sendRequest(String target, String name, String extra, ValueCallback callback, String nameSpace);

  public void fetchData(String target, ValueCallback callback, String nameSpace);

  public void uploadBitmap(String target, Bitmap bitmap, ValueCallback callback, String nameSpace);

  /**
   * Here nameSpace sits before the size arguments and the last parameter is source; width is an
   * int but height is a long.
   */
  public void sendMediaMessage(String target, String name, String scope, String extra, String provider, String nameSpace,
      int width, long height, String flavor, ValueCallback callback, String source);

  public void queryData(String target, String name, String scope, ValueCallback callback, String nameSpace);

  public void deleteData(String target, String name, String scope, ValueCallback callback, String nameSpace);

  /**
   * Leads with the same target, name, scope, extra and provider as sendMediaMessage, but flavor
   * comes before width, there is no height, and nameSpace is last.
   */
  public void sendLinkMessage(String target, String name, String scope, String extra, String provider, String flavor,
      int width, ValueCallback callback, String nameSpace);
}
