/*
 * A lazily created singleton resolver whose createView builds a new GamePlayerWebViewProxy for
 * each context and bridge it is given.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.mtt.game.api.GamePlayerResolver;
import com.tencent.mtt.game.api.GameViewController;
import com.tencent.mtt.game.api.WebViewBridge;

public class GameServiceFactory implements GamePlayerResolver {

    private static GameServiceFactory instance = null;

    private GameServiceFactory() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GameServiceFactory getInstance() {
        if (instance == null) {
            instance = new GameServiceFactory();
        }
        return instance;
    }

    @Override
    public GameViewController createView(Context context, WebViewBridge client) {
        return new GamePlayerWebViewProxy(context, client);
    }
}
