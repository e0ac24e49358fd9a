/*
 * Hands out service binders by code: 1000 yields a new GameServiceBinder on each call, and any
 * other code yields null.
 */
package com.tencent.mgame.h5game;

import android.os.IBinder;

import com.tencent.mgame.h5game.service.GameServiceBinder;

public class H5GameBinderPool extends BinderPoolStub {
    public H5GameBinderPool() {
    }

    @Override
    public IBinder getBinder(int code) {
        switch (code) {
            case 1000:
                return new GameServiceBinder();

            default:
                return null;
        }
    }

}
