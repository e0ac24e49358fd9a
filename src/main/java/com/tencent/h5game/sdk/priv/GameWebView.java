/*
 * Extends WebViewWrapper so that the JavaScript name "gameplayer" resolves to one JsGame bound to
 * this view and to the owning proxy's WebViewBridge listener; every other name resolves to null.
 * The JsGame is created on the first lookup and reused for the life of this view.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.h5game.sdk.priv.jsapi.JsGame;
import com.tencent.mtt.game.base.impl.webview.WebViewWrapper;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

class GameWebView extends WebViewWrapper {

        private MockX5JsBridge.IJsImpl jsBridge2;

        final GamePlayerWebViewProxy host;

        GameWebView(GamePlayerWebViewProxy playerWebViewProxy, Context applicationContext) {
            super(applicationContext);
            host = playerWebViewProxy;
        }

        @Override
        public MockX5JsBridge.IJsImpl getJsImpl(String s) {
            MockX5JsBridge.IJsImpl result = null;

            if ("gameplayer".equals(s)) {
               if( jsBridge2 == null) {
                    jsBridge2 = new JsGame(this,host.listener);
                }
                result = jsBridge2;
            }

            return result;
        }


    }
