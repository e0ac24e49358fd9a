/*
 * Factory contract that builds a GameViewController for a context, connected to a WebViewBridge.
 */
package com.tencent.mtt.game.api;

import android.content.Context;

public interface GamePlayerResolver {

    GameViewController createView(Context context, WebViewBridge webViewBridge);
}
